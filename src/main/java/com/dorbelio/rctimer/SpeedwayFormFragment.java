/*
 * Shows the form for creating or editing a speedway and keeps its state in a SpeedwayInfo.
 * onCreate reads the speedway id from the arguments and sets edit mode for any value other than
 * -1; onCreateView wires the text fields, photo view and save button, then loadSpeedway fills the
 * model and fields from the database in edit mode. A camera result arrives in onActivityResult and
 * becomes the photo. SaveSpeedwayClickListener reads speedway, editing and speedwayId directly,
 * and it calls validate and hasPhoto before it writes.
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

public class SpeedwayFormFragment extends Fragment {
    /**
     * Set only in onCreate; it decides between loading and updating an existing row or inserting a
     * new one.
     */
    boolean  editing=false;
    EditText descriptionInput;
    EditText countryInput;
    EditText provinceInput;
    EditText cityInput;
    EditText minLapTimeInput;
    EditText lengthInput;
    private ImageView        photoView;
    private Button           saveButton;
    /**
     * Created fresh in onCreate, so a re-created fragment starts empty unless loadSpeedway refills
     * it.
     */
    SpeedwayInfo speedway;
    /**
     * Read in onCreate from the arguments that newInstance sets, so each instance keeps its own
     * speedway; -1 means a new speedway.
     */
    int speedwayId;

    /**
     * Passes the id in the arguments bundle so it survives re-creation; onCreate requires that
     * bundle.
     */
    public static SpeedwayFormFragment newInstance(int speedwayIdToEdit) {
        SpeedwayFormFragment fragment = new SpeedwayFormFragment();
        Bundle arguments = new Bundle();
        arguments.putInt("speedwayId", speedwayIdToEdit);
        fragment.setArguments(arguments);
        return fragment;
    }

    /**
     * Android re-creates fragments through this public no-argument constructor, so the id travels
     * in the arguments instead.
     */
    public SpeedwayFormFragment() {

    }

    //displays validation error messages
    private void showErrorDialog(String title, String message) {
        AlertDialog ad = new AlertDialog.Builder(getActivity()).create();
        ad.setTitle(title);
        ad.setMessage(message);
        // Each call builds a new dialog, so several failed checks stack several dialogs.
        ad.setButton(getString(R.string.button_ok), new ErrorDialogClickListener(this));
        ad.setIcon(R.drawable.ic_launcher);
        ad.show();
    }

    //checks if the input can be turned into doubles
    public static boolean isNumeric(String string) {
        boolean result = false;

        try {
            Double.parseDouble(string);
            result = true;
        } catch (NumberFormatException e) {
            //not a number
        }

        return result;
    }

    //load the selected speedway into the form if editing a speedway
    private void loadSpeedway() {
        // New speedways, with id -1, keep the empty model and blank fields.
        if(editing) {
            SpeedwayDao speedwayDao = new SpeedwayDao(getActivity());
            speedwayDao.open();
            // If more than one row came back, the loop leaves the last row's values in the model.
            Cursor speedwayCursor = speedwayDao.queryById(speedwayId);

            if (speedwayCursor != null && speedwayCursor.getCount() > 0) {
                speedwayCursor.moveToFirst();

                do {
                    speedway.setDescription(speedwayCursor.getString(speedwayCursor.getColumnIndex("description")));
                    speedway.setCountry(speedwayCursor.getString(speedwayCursor.getColumnIndex("country")));
                    speedway.setProvince(speedwayCursor.getString(speedwayCursor.getColumnIndex("province")));
                    speedway.setCity(speedwayCursor.getString(speedwayCursor.getColumnIndex("city")));
                    // The column is read as text and parsed, so a value that is not a whole number
                    // throws NumberFormatException here.
                    speedway.setMinLapTime(Integer.parseInt(speedwayCursor.getString(speedwayCursor.getColumnIndex("minLapTime"))));
                    speedway.setLength(Integer.parseInt(speedwayCursor.getString(speedwayCursor.getColumnIndex("length"))));

                    // getBlob gives null when no photo was stored, and the model's photo then
                    // stays null.
                    byte[] image = speedwayCursor.getBlob(speedwayCursor.getColumnIndex("photo"));

                    if (image != null) {
                        Bitmap bitmap = BitmapFactory.decodeByteArray(image, 0, image.length);
                        speedway.setPhoto(bitmap);
                    }
                } while (speedwayCursor.moveToNext());
            }
            if (speedwayCursor != null) speedwayCursor.close();

            speedwayDao.close();

            // The fields are filled after the database is closed; this needs the init methods to
            // have run first, or the fields are null, and setText also fires the text watchers
            // attached there.
            descriptionInput.setText(speedway.getDescription());
            countryInput.setText(speedway.getCountry());
            provinceInput.setText(speedway.getProvince());
            cityInput.setText(speedway.getCity());
            minLapTimeInput.setText(String.valueOf(speedway.getMinLapTime()));
            lengthInput.setText(String.valueOf(speedway.getLength()));

            if (speedway.getPhoto() != null) {
                photoView.setImageBitmap(speedway.getPhoto());
                // MATCH_PARENT lets the photo grow to the parent's size.
                photoView.getLayoutParams().height = ViewGroup.LayoutParams.MATCH_PARENT;
                photoView.getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;
            }
        }
    }

    /**
     * Reflects the photo in SpeedwayInfo, whether it was loaded from the database or taken by the
     * camera.
     */
    final boolean hasPhoto() {
        return speedway.getPhoto() != null;
    }

    //sets fragment to listen for any input from user of the description text field
    public void initDescriptionField(View rootView) {
        descriptionInput = (EditText) rootView.findViewById(R.id.editText_description);
        descriptionInput.addTextChangedListener(new DescriptionTextWatcher(this));
    }

    //perform validation on the requested speedway depending on whats included in the text fields
    public boolean validate() {
        // Every check runs even after a failure; for example, an empty description and a length of
        // 0 show two dialogs and return false.
        boolean valid = true;

        // matches("") is true only for an empty string, so a value made of spaces passes.
        if (speedway.getDescription() == null || speedway.getDescription().matches("")) {
            showErrorDialog(getString(R.string.validation_error), getString(R.string.validation_description));
            valid = false;
        }
        if (speedway.getCountry() == null || speedway.getCountry().matches("")) {
            showErrorDialog(getString(R.string.validation_error), getString(R.string.validation_country));
            valid = false;
        }
        if (speedway.getProvince() == null || speedway.getProvince().matches("")) {
            showErrorDialog(getString(R.string.validation_error), getString(R.string.validation_province));
            valid = false;
        }
        if (speedway.getCity() == null || speedway.getCity().matches("")) {
            showErrorDialog(getString(R.string.validation_error), getString(R.string.validation_city));
            valid = false;
        }
        // 0 is the unset default of SpeedwayInfo; negative numbers pass this check.
        if (speedway.getMinLapTime() == 0) {
            showErrorDialog(getString(R.string.validation_error), getString(R.string.validation_minTimeLap));
            valid = false;
        }
        if (speedway.getLength() == 0) {
            showErrorDialog(getString(R.string.validation_error), getString(R.string.validation_Length));
            valid = false;
        }

        return valid;
    }

    //sets fragment to listen for any input from user of the country field
    public void initCountryField(View rootView) {
        countryInput = (EditText) rootView.findViewById(R.id.editText_country);
        countryInput.addTextChangedListener(new CountryTextWatcher(this));
    }

    //sets fragment to listen for any input from user of the province text field
    public void initProvinceField(View rootView) {
        provinceInput = (EditText) rootView.findViewById(R.id.editText_province);
        provinceInput.addTextChangedListener(new ProvinceTextWatcher(this));
    }

    //sets fragment to listen for any input from user of the city text field
    public void initCityField(View rootView) {
        cityInput = (EditText) rootView.findViewById(R.id.editText_city);
        cityInput.addTextChangedListener(new CityTextWatcher(this));
    }

    //sets fragment to listen for any input from user of the min lap time text field
    public void initMinLapTimeField(View rootView) {
        minLapTimeInput = (EditText) rootView.findViewById(R.id.editText_minLapTime);
        minLapTimeInput.addTextChangedListener(new MinLapTimeTextWatcher(this));
    }

    //sets fragment to listen for any input from user of the length text field
    public void initLengthField(View rootView) {
        lengthInput = (EditText) rootView.findViewById(R.id.editText_length);
        lengthInput.addTextChangedListener(new LengthTextWatcher(this));
    }

    //sets fragment to listen for any click from user on the photo thumbnail field
    public void initPhotoView(View rootView) {
        photoView = (ImageView) rootView.findViewById(R.id.imageView_photo);
        // Tapping the photo area starts the camera through PhotoCaptureClickListener.
        photoView.setClickable(true);
        photoView.setOnClickListener(new PhotoCaptureClickListener(this));
    }

    //saves the speedway into the database
    public void initSaveButton(View rootView) {
        saveButton = (Button) rootView.findViewById(R.id.button_save);
        saveButton.setOnClickListener(new SaveSpeedwayClickListener(this));
    }

    // Listens for results of the camera
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled capture leaves the current photo unchanged.
        if (resultCode == Activity.RESULT_OK) {
            // 1888 is the request code PhotoCaptureClickListener uses.
            if (requestCode == 1888) {
                // With no output location given, the camera app returns a small bitmap in the
                // "data" extra.
                Bitmap bitmap = (Bitmap) data.getExtras().get("data");
                this.speedway.setPhoto(bitmap);
                photoView.setImageBitmap(this.speedway.getPhoto());
                photoView.getLayoutParams().height = ViewGroup.LayoutParams.MATCH_PARENT;
                photoView.getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        speedway = new SpeedwayInfo();
        // getArguments() is null unless the fragment came from newInstance, and in that case this
        // line throws.
        speedwayId = getArguments().getInt("speedwayId");
        // Any id other than -1 means edit mode.
        if (speedwayId != -1) {
            editing = true;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // false because the container attaches the view itself once it is returned.
        View rootView = inflater.inflate(R.layout.fragment_speedway_form, container, false);
        ((MainActivity)getActivity()).setTitle(getString(R.string.title_sectionSpeedwayForm));

        //listen for any input from user on all text fields
        initDescriptionField(rootView);
        initCountryField(rootView);
        initProvinceField(rootView);
        initCityField(rootView);
        initMinLapTimeField(rootView);
        initLengthField(rootView);

        initPhotoView(rootView);
        initSaveButton(rootView);

        // Runs after every init call, since it writes into the fields they look up.
        loadSpeedway();

        RcTimerApplication rcTimerApplication = (RcTimerApplication) getActivity().getApplication();
        com.google.android.gms.a.l tracker = rcTimerApplication.getTracker(TrackerId.APP_TRACKER);
        tracker.a("Speedway Form Fragment");
        tracker.a(new com.google.android.gms.a.g().a());

        return rootView;
    }
}
