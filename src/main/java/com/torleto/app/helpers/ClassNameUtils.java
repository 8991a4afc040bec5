package com.torleto.app.helpers;

/**
 * ClassNameUtils helper class<br /><br />
 * 
 * Class to help with extraction of class names.
 */

public class ClassNameUtils  {
	public static String packageSeparator = ".";
	public static String pathSeparator = "/";

	/**
	 * With no dot, lastIndexOf returns -1, so the whole string is returned.
	 */
	public static String getSimpleName(String className) {
		return className.substring(className.lastIndexOf(ClassNameUtils.packageSeparator) + 1);
	}

	/**
	 * Takes the text between the last "/" and the last "."; for "a/b.C" this gives "b". A dot
	 * before the last slash makes substring throw.
	 */
	public static String getPackageName(String className) {
		int lastDotIndex = className.lastIndexOf(ClassNameUtils.packageSeparator);
		int lastSlashIndex = className.lastIndexOf(ClassNameUtils.pathSeparator);
		return className.substring(lastSlashIndex + 1, lastDotIndex);
	}

	/**
	 * The text after the last "/", e.g. "image_name.ext" for "assets/image_name.ext".
	 */
	public static String getFileName(String path) {
		return path.substring(path.lastIndexOf(ClassNameUtils.pathSeparator) + 1);
	}

	public static String getPackageAndSimpleName(String className)
	{
		return getPackageName(className) + "." + getSimpleName(className);
	}
}
