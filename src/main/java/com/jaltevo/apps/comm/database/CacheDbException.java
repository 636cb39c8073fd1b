/*
 * Database error type: a SQLiteException subclass that only passes an optional message to its
 * parent.
 */
package com.jaltevo.apps.comm.database;

import android.database.sqlite.SQLiteException;

public class CacheDbException extends SQLiteException{
	private static final long serialVersionUID = -6105830419122413239L;
	
	public CacheDbException(){
		super();
	}
	
	public CacheDbException(String error){
		super(error);
	}
}
