package com.dorbelio.rctimer;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

//  Clase que nos permite conectarnos con la base de datos a un contexto especificado.
public class DatabaseSession {

	private SQLiteDatabase database;

	private final Context context;

	private RcTimerDatabaseHelper helper;

	public DatabaseSession(Context context) {
		this.context = context;
		this.helper = new RcTimerDatabaseHelper(this.context);
	}

	// Método que permite abrir la base de datos con el helper establecido
	public DatabaseSession open() {
		// Returns this so new DatabaseSession(context).open() can be chained.
		this.database = this.helper.getWritableDatabase();
		return this;
	}

	// Método que permite cerrar la base de datos con el helper establecido
	public void close() {
		// Closes through the helper, not through the database field.
		this.helper.close();
	}

}
