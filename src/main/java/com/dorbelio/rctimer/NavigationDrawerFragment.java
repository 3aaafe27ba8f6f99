package com.dorbelio.rctimer;

import android.app.ActionBar;
import android.app.Activity;
import android.app.Fragment;
import android.content.res.Configuration;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.ActionBarDrawerToggle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;

//Clase que nos permite movernos por el NavigationDrawerFragment
public class NavigationDrawerFragment extends Fragment {

	/**
	 * Index into the drawer items. It must match the switch in
	 * MainActivity.onNavigationItemSelected.
	 */
	private int selectedPosition = 0;
	/**
	 * True when restored from saved state; used to skip the first-run drawer call in setUp.
	 */
	private boolean fromSavedState;
	private android.support.v4.widget.DrawerLayout drawerLayout;
	private ListView drawerList;
	/**
	 * Read from the "navigation_drawer_learned" preference; this class never writes it.
	 */
	boolean learnedDrawer;
	private NavigationDrawerCallbacks callbacks;
	ActionBarDrawerToggle drawerToggle;
	private View drawerView;

	// Método que seleccionar un elemento y te actualiza y refresca los items del NavigationDrawerFragment
	final void selectItem(int position) {
		// The callback comes last and is skipped after onDetach, because callbacks is null then.
		this.selectedPosition = position;
		if (this.drawerList != null) {
			this.drawerList.setItemChecked(position, true);
		}
		if (this.drawerLayout != null) {
			this.drawerLayout.closeDrawer(this.drawerView);
		}
		if (this.callbacks != null) {
			this.callbacks.onNavigationItemSelected(position);
		}
	}
	
	//Método que nos permite obtener el ActionBar de Android SO
	private ActionBar getActionBarFromActivity() {
		return getActivity().getActionBar();
	}

	//Método que configura el menú lateral con su DrawerLayout y el toggle del ActionBar.
	@SuppressWarnings("deprecation")
	public void setUp(int fragmentId, android.support.v4.widget.DrawerLayout drawerLayout) {
		drawerView = getActivity().findViewById(fragmentId);
		this.drawerLayout = drawerLayout;
		this.drawerLayout.setDrawerShadow(R.drawable.drawer_shadow, Gravity.START);
		ActionBar actionBar = this.getActionBarFromActivity();
		actionBar.setDisplayHomeAsUpEnabled(true);
		actionBar.setHomeButtonEnabled(true);
		this.drawerToggle = new DrawerToggle(this, this.getActivity(),
				this.drawerLayout, R.drawable.ic_drawer,
				R.string.navigation_drawer_open, R.string.navigation_drawer_close);
		// Only for a user who has not learned the drawer and a fragment that is not being
		// restored.
		if (!this.learnedDrawer && !this.fromSavedState) {
			this.drawerLayout.openDrawer(this.drawerView);
		}
		// Posted so DrawerUpdater runs on the UI thread after setUp returns, not inline.
		this.drawerLayout.post(new DrawerUpdater(this));
		this.drawerLayout.setDrawerListener(this.drawerToggle);
	}
	
	//Método que nos permite ver si la ventana del NavigationDrawerFragment esta por abierto o no.
	public boolean isDrawerOpen() {
		// False before setUp, because drawerLayout is still null.
		return drawerLayout != null && this.drawerLayout.isDrawerOpen(drawerView);
	}
	
	//Método que verifica que la actividad implementa los callbacks del NavigationDrawerFragment
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		try {
			// The host activity must implement NavigationDrawerCallbacks; the rethrow only adds a
			// clearer message.
			callbacks = (NavigationDrawerCallbacks) activity;
		} catch (ClassCastException e) {
			throw new ClassCastException(
					"Activity must implement NavigationDrawerCallbacks.");
		}
	}
	
	//Método que pasa el cambio de configuración al toggle del menú lateral
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		this.drawerToggle.onConfigurationChanged(newConfig);
	}
	
	//Método utilizado para la preparación inicial del Fragment
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		learnedDrawer = PreferenceManager.getDefaultSharedPreferences(
				getActivity()).getBoolean("navigation_drawer_learned", false);
		if (savedInstanceState != null) {
			// Defaults to 0 when the key is missing.
			selectedPosition = savedInstanceState
					.getInt("selected_navigation_drawer_position");
			fromSavedState = true;
		}
		this.setHasOptionsMenu(true);
	}

	//Método que nos permite crear las opciones del menú al ActionBar.
	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		super.onCreateOptionsMenu(menu, inflater);
	}
	
	//Método que hace aparecer al NavigationDrawerFragment y crea los items
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		drawerList = (ListView) inflater.inflate(
				R.layout.fragment_navigation_drawer, container, false);
		drawerList.setOnItemClickListener(new DrawerItemClickListener(this));
		// This order sets positions 0 to 6 (Racing to About) for MainActivity's switch. Adding or
		// reordering items needs the same change there.
		drawerList
				.setAdapter(new ArrayAdapter<String>(getActionBarFromActivity()
						.getThemedContext(),
						android.R.layout.simple_list_item_activated_1,
						android.R.id.text1, new String[] {
								getString(R.string.title_sectionRacing),
								getString(R.string.title_sectionDrivers),
								getString(R.string.title_sectionSpeedway),
								getString(R.string.title_sectionCars),
								getString(R.string.title_sectionExport),
								getString(R.string.title_sectionImport),
								getString(R.string.title_sectionAbout) }));
		// Restores the highlight for the saved or default position.
		drawerList.setItemChecked(selectedPosition, true);
		return drawerList;
	}

	//Método que suelta los callbacks al separarse de la actividad
	@Override
	public void onDetach() {
		super.onDetach();
		callbacks = null;
	}

	//Método que deja al toggle del menú lateral gestionar primero el item pulsado
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// The toggle goes first so taps on the drawer icon reach it before the activity.
		if (drawerToggle.onOptionsItemSelected(item)) {
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	//Método para Guardar el InstantState del NavigationDrawerFragment
	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putInt("selected_navigation_drawer_position",
				selectedPosition);
	}
}
