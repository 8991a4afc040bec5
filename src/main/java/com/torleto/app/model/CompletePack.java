package com.torleto.app.model;

import android.content.Context;

import com.torleto.app.R;

import java.util.ArrayList;

public class CompletePack extends Mudra {

	protected String packTitle;
	protected String packDescription;
	protected Boolean packOwned;
	
	/**
	 * Mudra's no-argument constructor runs first; this pack keeps its own title, description and
	 * owned state in the pack fields.
	 */
	public CompletePack(Context con, ArrayList<Mudra> mudraList){
			
		packTitle = con.getString(R.string.complete_pack_title);
		packDescription =  con.getString(R.string.complete_pack_desc);
		
		//check if the complete pack is already owned
		for(Mudra m:mudraList){
		
			// Owned only when every mudra in the list is available; an empty list makes the pack
			// owned.
			if(m.isAvailable(con)==false){
				
				//if at least one mudra is not owned by now
				//we know that the user does not own the Complete Pack
				this.packOwned=false;
				return;
			}
		}
		//All Mudras are owned, so the user owns the Complete pack, too!
		this.packOwned=true;
	}
	
	@Override
	public int getId(){
		// Fixed id that has to stay distinct from the ids of the mudras in the database.
		return 1001;
	}
	
	
	@Override
	public boolean isAvailable(Context con){
		// Reads the flag set at construction or by markOwned; the Context is ignored.
		return packOwned;
	}

	@Override
	public String getDrawableName(){
		return "assets/complete_pack.png";
	}

	
	@Override
	public String getTitle(){
		return packTitle;
	}
	@Override
	public String getDescription(){
		return packDescription;
	}
	@Override
	public Boolean hasVideo(){
		
		return false;
	}
	@Override
	public String getOwnedKey() {
		return "torleto.package.001";
	}

	/**
	 * mark this pack owned in memory
	 */
	public void markOwned(){

		// Memory only; nothing is written to the database here.
		packOwned=true;
	}
}
