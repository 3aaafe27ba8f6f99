/*
 * Screen for creating or editing one driver. newInstance puts the driver id into the arguments,
 * and onCreate reads it and treats any id other than -1 as edit mode. onCreateView wires the three
 * text fields, the photo and the save button, then calls loadDriver to fill them from DriverDao.
 * PhotoButtonListener starts a camera capture whose result arrives in onActivityResult.
 * SaveButtonListener calls validate and hasPhoto and then writes the driver object.
 */
package com.dorbelio.rctimer;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Fragment;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

public class DriverFormFragment extends Fragment {

    /**
     * Database _id of the driver being edited, or -1 for a new one; SaveButtonListener passes it
     * to updateDriver.
     */
    int driverId;

    /**
     * Holds the values the form shows; validate and SaveButtonListener read this object rather
     * than the EditTexts.
     */
    Driver driver;
    /**
     * True when driverId is not -1; it decides whether loadDriver queries the database and whether
     * saving updates or inserts.
     */
    boolean editMode = false;

    /**
     * The id goes into the fragment's arguments, so each instance, also one the system recreates,
     * loads its own driver. onCreate reads it.
     */
    public static DriverFormFragment newInstance(int itemId) {
        DriverFormFragment fragment = new DriverFormFragment();
        Bundle arguments = new Bundle();
        arguments.putInt("driverId", itemId);
        fragment.setArguments(arguments);
        return fragment;
    }

    EditText firstNameView;
    EditText lastNameView;
    EditText nickNameView;
    private ImageView photoView;
    private Button saveButton;

    public DriverFormFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        driver = new Driver();
        // The arguments must come from newInstance. getInt returns 0 for a missing key, and 0 is
        // not -1, so such a fragment would open in edit mode for id 0.
        driverId = getArguments().getInt("driverId");
        if (driverId != -1) {
            editMode = true;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View rootView = inflater.inflate(R.layout.fragment_driver_form,
                container, false);
        ((MainActivity) getActivity()).setTitle(getString(R.string.title_sectionDriverForm));
        initFirstNameView(rootView);
        initLastNameView(rootView);
        initNickNameView(rootView);
        initPhotoView(rootView);
        initSaveButton(rootView);
        // loadDriver runs after the init methods because it writes into the views they look up;
        // for a new driver it does nothing.
        loadDriver();

        RcTimerApplication application = (RcTimerApplication) this.getActivity().getApplication();
        com.google.android.gms.a.l tracker = application.getTracker(TrackerId.APP_TRACKER);

        tracker.a("Driver Form Fragment");

        tracker.a(new com.google.android.gms.a.g().a());

        return rootView;
    }

    private void initFirstNameView(View rootView) {
        firstNameView = (EditText) rootView.findViewById(R.id.editText_firstName);
        firstNameView.addTextChangedListener(new FirstNameTextWatcher(this));
    }

    private void initLastNameView(View rootView) {
        lastNameView = (EditText) rootView.findViewById(R.id.editText_lastName);
        lastNameView.addTextChangedListener(new LastNameTextWatcher(this));
    }

    private void initNickNameView(View rootView) {
        nickNameView = (EditText) rootView.findViewById(R.id.editText_nickName);
        nickNameView.addTextChangedListener(new NickNameTextWatcher(this));
    }

    private void initPhotoView(View rootView) {
        photoView = (ImageView) rootView.findViewById(R.id.imageView_photo);
        // The image serves as the photo button: a tap starts the camera through
        // PhotoButtonListener.
        photoView.setClickable(true);
        photoView.setOnClickListener(new PhotoButtonListener(this));
    }

    final boolean hasPhoto() {
        // Checks only the in-memory bitmap, so a stored photo counts once loadDriver has decoded
        // it.
        return driver.getPhoto() != null;
    }

    private void initSaveButton(View rootView) {
        saveButton = (Button) rootView.findViewById(R.id.button_save);
        saveButton.setOnClickListener(new SaveButtonListener(this));
    }

    private void loadDriver() {
        if (editMode) {
            DriverDao driverDao = new DriverDao(getActivity());
            driverDao.open();
            Cursor cursor = driverDao.getDriver(driverId);

            // The query filters on a single _id, so at most one row is expected; with more, the
            // last row's values would remain.
            if (cursor != null && cursor.getCount() > 0) {
                cursor.moveToFirst();
                do {
                    driver.setFirstName(cursor.getString(cursor.getColumnIndex("firstName")));
                    driver.setLastName(cursor.getString(cursor.getColumnIndex("lastName")));
                    driver.setNickName(cursor.getString(cursor.getColumnIndex("nickName")));
                    byte[] data = cursor.getBlob(cursor.getColumnIndex("photo"));
                    // A NULL photo column gives null here and the driver keeps no photo; if the
                    // bytes cannot be decoded, decodeByteArray returns null and the photo is set
                    // to null.
                    if (data != null) {
                        Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
                        driver.setPhoto(bitmap);
                    }
                } while (cursor.moveToNext());
            }
            if (cursor != null) cursor.close();
            driverDao.close();
            // With no matching row these values are null, and setText(null) leaves the fields
            // empty.
            firstNameView.setText(driver.getFirstName());
            lastNameView.setText(driver.getLastName());
            nickNameView.setText(driver.getNickName());
            if (driver.getPhoto() != null) {
                photoView.setImageBitmap(driver.getPhoto());
                // The image view is stretched to fill its parent only when there is a bitmap;
                // otherwise it keeps its layout size.
                photoView.getLayoutParams().height = ViewGroup.LayoutParams.MATCH_PARENT;
                photoView.getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;
            }
        }
    }

    public boolean validate() {
        // error is true when the form is valid. Each empty field sets it false and shows its own
        // alert, so a form with all three fields empty opens three dialogs.
        boolean error = true;
        // matches("") is true only for the empty string, so a value of a single space passes.
        if (driver.getFirstName() == null || driver.getFirstName().matches("")) {
            showAlert(getString(R.string.validation_error), getString(R.string.validation_firstName));
            error = false;
        }
        if (driver.getLastName() == null || driver.getLastName().matches("")) {
            showAlert(getString(R.string.validation_error), getString(R.string.validation_lastName));
            error = false;
        }
        if (driver.getNickName() == null || driver.getNickName().matches("")) {
            showAlert(getString(R.string.validation_error), getString(R.string.validation_nickName));
            error = false;
        }
        return error;
    }

    private void showAlert(String title, String msg) {
        AlertDialog alert = new AlertDialog.Builder(getActivity()).create();
        alert.setTitle(title);
        alert.setMessage(msg);
        // AlertOkListener does nothing, so pressing OK just closes the alert.
        alert.setButton(getString(R.string.button_ok), new AlertOkListener(this));
        alert.setIcon(R.drawable.ic_launcher);
        alert.show();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // 1888 is the request code PhotoButtonListener uses; cancelled captures and results for
        // other codes are ignored.
        if (resultCode == Activity.RESULT_OK && requestCode == 1888) {
            // No output location is given to the camera, so it returns a small bitmap in the data
            // extra, and that bitmap is what gets saved.
            Bitmap photo = (Bitmap) intent.getExtras().get("data");
            driver.setPhoto(photo);
            photoView.setImageBitmap(driver.getPhoto());
            photoView.getLayoutParams().height = ViewGroup.LayoutParams.MATCH_PARENT;
            photoView.getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;
        }
    }
}
