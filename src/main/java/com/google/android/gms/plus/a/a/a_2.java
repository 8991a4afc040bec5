/*
 * Declares a tree of empty interfaces, each extending com.google.android.gms.common.data.c and
 * adding no methods, so every nested type shares that one supertype; b_2 nests two more, and its
 * a_3 is a distinct type from the outer a_3 with the same simple name.
 */
package com.google.android.gms.plus.a.a;

public interface a_2 extends com.google.android.gms.common.data.c
{

    public static interface g extends com.google.android.gms.common.data.c
    {
    }

    public static interface f extends com.google.android.gms.common.data.c
    {
    }

    public static interface e extends com.google.android.gms.common.data.c
    {
    }

    public static interface d extends com.google.android.gms.common.data.c
    {
    }

    public static interface c extends com.google.android.gms.common.data.c
    {
    }

    public static interface b_2 extends com.google.android.gms.common.data.c
    {

        public static interface b_3 extends com.google.android.gms.common.data.c
        {
        }

        public static interface a_3 extends com.google.android.gms.common.data.c
        {
        }
    }

    public static interface a_3 extends com.google.android.gms.common.data.c
    {
    }
}
