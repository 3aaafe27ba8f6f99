package com.dorbelio.rctimer;

import android.app.ActionBar;
import android.app.AlertDialog;
import android.app.FragmentManager;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.FragmentActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.Toast;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.channels.FileChannel;
import java.text.SimpleDateFormat;
import java.util.Date;

//Clase que contiene el Main Activity del programa
public class MainActivity extends FragmentActivity implements DriversCallbacks, NavigationDrawerCallbacks, RacingCallbacks, 
											   PreferencesCallbacks, SpeedwaysCallbacks, CarsCallbacks {

	private NavigationDrawerFragment navigationDrawerFragment;
	private CharSequence title;

	//Importar la base de datos
	final void importDatabase(String dbName) {
		//Iniciar el directorio y el archivo para realizar la importación de la base de datos
		File path = new File(Environment.getExternalStorageDirectory()
				.toString() + "/RC Timer/");
		// Creates the folder if it is missing; the result is not checked.
		path.mkdirs();

		File sd = Environment.getDataDirectory();
		File data = new File(sd, "/data/com.dorbelio.rctimer/databases/rcTimer");
		File from = new File(path, dbName);
		// The channels close when the copy ends or fails.
		try (FileChannel src = new FileInputStream(from).getChannel();
				FileChannel dst = new FileOutputStream(data).getChannel()) {
			// Position 0 and src.size() copy the whole file in one call. FileOutputStream
			// truncates the target, so a shorter backup leaves no old bytes behind.
			dst.transferFrom(src, 0, src.size());
			Toast.makeText(this, getString(R.string.db_imported),
					Toast.LENGTH_LONG).show();
		} catch (IOException e) {
			// On failure only the stack trace is printed; no toast is shown.
			e.printStackTrace();
		}
		this.onNavigationItemSelected(0);
	}

	//Exportar la base de datos
	private void exportDatabase() {
		//Iniciar el directorio y el archivo para realizar la exportación de la base de datos
		File path = new File(Environment.getExternalStorageDirectory()
				.toString() + "/RC Timer/");
		path.mkdirs();

		File sd = Environment.getDataDirectory();
		// Names look like 8 digits, an underscore, 6 digits and ".db", so they sort by time. Two
		// exports in the same second write to the same file.
		SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd_HHmmss");
		String date = dateFormat.format(new Date());
		date += ".db";
		File data = new File(sd, "/data/com.dorbelio.rctimer/databases/rcTimer");
		File to = new File(path, date);
		try (FileChannel src = new FileInputStream(data).getChannel();
				FileChannel dst = new FileOutputStream(to).getChannel()) {
			dst.transferFrom(src, 0, src.size());
			Toast.makeText(this, getString(R.string.db_exported),
					Toast.LENGTH_LONG).show();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	//Mostrar el diálogo para seleccionar la bases de datos que necesitamos importar
	private void showBackupDialog() {
		ArrayAdapter<String> adapter = this
				.buildBackupAdapter(Environment.getExternalStorageDirectory()
						.toString() + "/RC Timer/");
		// A null adapter means the folder is empty or can't be listed.
		if (adapter == null) {
			Toast.makeText(this, getString(R.string.no_backup),
					Toast.LENGTH_LONG).show();
		} else {
			AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);
			dialogBuilder.setIcon(R.drawable.ic_launcher);
			dialogBuilder.setTitle(getString(R.string.select_backup));
			dialogBuilder.setNegativeButton(
					getString(R.string.button_cancel),
					new DialogDismissListener(this));
			dialogBuilder.setAdapter(adapter,	new BackupSelectionListener(this, adapter));
			AlertDialog dialog = dialogBuilder.create();
			dialog.show();
			// The button exists only after show().
			Button negativeButton = dialog.getButton(AlertDialog.BUTTON_NEGATIVE);
			if (negativeButton != null) {
				negativeButton.setBackgroundDrawable(getResources().getDrawable(
						R.drawable.btn_red));
			}
		}
	}

	//Método que nos permite seleccionar una sección del menú lateral
	@Override
	public void onNavigationItemSelected(int position) {
		FragmentManager fragmentManager = this.getFragmentManager();
		// Positions follow the item order in NavigationDrawerFragment.onCreateView. Sections 0 to
		// 3 replace the container without a back-stack entry; only About adds one. Items 4 and 5
		// leave the current fragment in place.
		switch (position) {
		case 0:
			fragmentManager
					.beginTransaction()
					.replace(R.id.container,
							RacingFragment.newInstance()).commit();
			break;
		case 1:
			fragmentManager.beginTransaction()
					.replace(R.id.container, DriversFragment.newInstance())
					.commit();
			break;
		case 2:
			fragmentManager
					.beginTransaction()
					.replace(R.id.container,
							SpeedwaysFragment.newInstance()).commit();
			break;
		case 3:
			fragmentManager
					.beginTransaction()
					.replace(R.id.container,
							CarListFragment.newInstance())
					.commit();
			break;
		case 4:
			this.exportDatabase();
			break;
		case 5:
			this.showBackupDialog();
			break;
		case 6:
			fragmentManager
					.beginTransaction()
					.replace(R.id.container,
							AboutFragment.newInstance())
					.addToBackStack("AboutFragment").commit();
			break;
		}
	}
	
	//Método que nos abre el formulario del coche
	@Override
	public void onCarRequested(int requestType, int index) {
		FragmentManager fragmentManager = getFragmentManager();
		// Only request type 0 is handled; other values do nothing.
		switch (requestType) {
		case 0:
			fragmentManager
					.beginTransaction()
					.replace(R.id.container,
							CarFormFragment.newInstance(index))
					.addToBackStack("CarFormFragment").commit();
			break;
		}
	}
	
	
	//Método que muestra la carrera indicada
	@Override
	public void onRaceSaved(RaceRecord race) {
		this.getFragmentManager()
				.beginTransaction()
				.replace(R.id.container,
						RaceFragment.newInstance(race))
				.addToBackStack("RaceFragment").commit();
	}
	
	//Método que nos abre el formulario del piloto
	@Override
	public void openDriverForm(int requestType, int index) {
		FragmentManager fragmentManager = this.getFragmentManager();
		switch (requestType) {
		case 0:
			fragmentManager
					.beginTransaction()
					.replace(R.id.container,
							DriverFormFragment.newInstance(index))
					.addToBackStack("DriverFormFragment").commit();
			break;
		}
	}

	public void setTitle(String title) {
		// Stored so updateActionBarTitle can show it again when the drawer closes.
		this.title = title;
		this.updateActionBarTitle();
	}

	/**
	 * Lists every entry in the folder, including subfolders and files other than .db. It returns
	 * null instead of an empty adapter, so callers must check for null.
	 */
	public ArrayAdapter<String> buildBackupAdapter(String path) {
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,
				android.R.layout.select_dialog_singlechoice);
		File directory = new File(path);
		directory.mkdirs();
		File[] files = directory.listFiles();
		if (files == null || files.length == 0) {
			adapter = null;
		} else {
			for (int i = 0; i < files.length; i++) {
				adapter.add(files[i].getName());
			}
		}
		return adapter;
	}

	@Override
	public void startSession(int mode, int index) {
		FragmentManager f = getFragmentManager();
		// -1 opens RaceResumeFragment for index; 0 and 1 open RacePreferencesFragment in that
		// mode. -1 and 0 share a back-stack name. Any other value is ignored.
		switch(mode){
		case -1:
			f.beginTransaction().replace(R.id.container, RaceResumeFragment.newInstance(index)).addToBackStack("RacingPreferencesFragmentPractice").commit();
			break;
		case 0:
			f.beginTransaction().replace(R.id.container, RacePreferencesFragment.newInstance(0)).addToBackStack("RacingPreferencesFragmentPractice").commit();
			break;
		case 1:
			f.beginTransaction().replace(R.id.container, RacePreferencesFragment.newInstance(1)).addToBackStack("RacingPreferencesFragmentRace").commit();
			break;
	}
	}
	
	//Método que nos permite ver la pestaña de la configuración de las pistas
	@Override
	public void onSpeedwayChosen(int mode, int index) {
		FragmentManager f = getFragmentManager();
		switch(mode){
		case 0:
			f.beginTransaction().replace(R.id.container, SpeedwayFormFragment.newInstance(index)).addToBackStack("SpeedwayFormFragment").commit();
			break;
		}
	}
	
	//Método que nos permite reescribir el título en el ActionBar
	@SuppressWarnings("deprecation")
	public void updateActionBarTitle() {
		ActionBar actionBar = this.getActionBar();
		actionBar.setNavigationMode(ActionBar.NAVIGATION_MODE_STANDARD);
		actionBar.setDisplayShowTitleEnabled(true);
		if (title != null) {
			actionBar.setTitle(title);
		} else {
			actionBar.setTitle(R.string.app_name);
		}
	}
	
	//Método para modificar el botón de retorno
	@Override
	public void onBackPressed() {
		 FragmentManager f = getFragmentManager();
		    // Pops detail screens first, so Back leaves the activity only when the stack is empty.
		    if(f.getBackStackEntryCount() > 0) {
		    	f.popBackStack();
		    } else {
		      super.onBackPressed();
		    }
		}
	
	
	//Método que comprueba Google Play Services, prepara el menú lateral, abre la sección de carreras y la base de datos.
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.activity_main);
		final int result = GooglePlayServicesUtil.isGooglePlayServicesAvailable(getApplicationContext());
		// finish() does not return early, so the rest of onCreate still runs.
		if(result != ConnectionResult.SUCCESS) {
			GooglePlayServicesUtil.getErrorDialog(result, this, 1001).show();
			Toast.makeText(getBaseContext(),
					    getString(R.string.need_google_play_services), Toast.LENGTH_LONG).show();	
			finish();
		}
		navigationDrawerFragment = (NavigationDrawerFragment) getFragmentManager() .findFragmentById(R.id.navigation_drawer);
		navigationDrawerFragment.setUp(R.id.navigation_drawer,(android.support.v4.widget.DrawerLayout) findViewById(R.id.drawer_layout));
		getFragmentManager().beginTransaction()
							.replace(R.id.container, RacingFragment.newInstance())
							.commit();
		// Opened and closed at once only to make the helper get a writable database at startup;
		// the session is not kept.
		DatabaseSession dbs = new DatabaseSession(this);
		dbs.open();
		dbs.close();
		RatePrompt.checkRatingPrompt(this);
	}
	
	//  Método que actualiza el título del ActionBar cuando el menú lateral está cerrado.
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// While the drawer is open the title is left alone and the result comes from super.
		if (!navigationDrawerFragment.isDrawerOpen()) {
			updateActionBarTitle();
			return true;
		}
		return super.onCreateOptionsMenu(menu);
	}
	
	//Método para seleccionar el item que hemos pinchado 
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		return super.onOptionsItemSelected(item);
	}
}
