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

/**
 * Fragment responsible for the addition of new cars and update of existing ones.
 */
public class CarFormFragment extends Fragment {
	EditText descriptionField;
	EditText ownerField;
	EditText chassisField;
	EditText motorField;
	EditText radioField;
	EditText acceleratorServoField;
	EditText directionServoField;
	private ImageView photoView;
	private Button saveButton;

	SpeedwayDetails carData;
	/**
	 * Read in onCreate from the arguments that newInstance sets, so each instance keeps its own
	 * car. -1 means a new car; any other value is the row to edit.
	 */
	int selectedCarId;
	/**
	 * Set only in onCreate, and only when selectedCarId is not -1.
	 */
	boolean isEditing = false;

	/**
	 * Pass -1 to add a car or a row id to edit one. onCreate reads it from the arguments.
	 */
	public static CarFormFragment newInstance(final int carId) {
		final CarFormFragment fragment = new CarFormFragment();
		final Bundle arguments = new Bundle();
		arguments.putInt("selectedCarId", carId);
		fragment.setArguments(arguments);
		return fragment;
	}

	private void findDescriptionView(final View rootView) {
		// Bind controller to field in order to be able to modify its content
		descriptionField = (EditText) rootView.findViewById(R.id.editText_description);
		descriptionField.addTextChangedListener(new DescriptionTextWatcher(this));
	}

	private void showAlert(final String title, final String message) {
		final AlertDialog alertDialog = new AlertDialog.Builder(getActivity()).create();

		// Setting Dialog Title
		alertDialog.setTitle(title);

		// Setting Dialog Message
		alertDialog.setMessage(message);

		// Setting positive button of dialog message
		alertDialog.setButton(getString(R.string.button_ok), new CarFormDialogListener(this));

		// Setting icon to dialog
		alertDialog.setIcon(R.drawable.ic_launcher);

		alertDialog.show();
	}

	private void findOwnerView(final View rootView) {
		// Bind controller to field in order to be able to modify its content
		ownerField = (EditText) rootView.findViewById(R.id.editText_owner);
		ownerField.addTextChangedListener(new OwnerTextWatcher(this));
	}

	/**
	 * Loads the car only when editing. The find methods must already have run because this writes
	 * into the bound fields. The row's columns go into SpeedwayDetails through fixed setters:
	 * owner to country, chassis to province, motor to city, radio to min lap time,
	 * acceleratorServo to length and directionServo to notes. validate and SaveCarClickListener
	 * read the same getters, so all three must change together.
	 */
	private void loadCar() {
		if (isEditing) {
			final CarDao carDao = new CarDao(getActivity());
			carDao.open();
			final Cursor c = carDao.queryCar(selectedCarId);
			if (c != null) {
				if (c.getCount() > 0) {
					c.moveToFirst();
					// Each matching row overwrites carData, so the last row read wins.
					do {
						carData.setDescription(c.getString(c.getColumnIndex("description")));
						carData.setCountry(c.getString(c.getColumnIndex("owner")));
						carData.setProvince(c.getString(c.getColumnIndex("chassis")));
						carData.setCity(c.getString(c.getColumnIndex("motor")));
						carData.setMinLapTime(c.getString(c.getColumnIndex("radio")));
						carData.setLength(c.getString(c.getColumnIndex("acceleratorServo")));
						carData.setNotes(c.getString(c.getColumnIndex("directionServo")));

						final byte[] byteArray = c.getBlob(c.getColumnIndex("photo"));
						// A NULL photo column leaves carData without a photo, and the image view
						// keeps its layout size.
						if (byteArray != null) {
							final Bitmap decodedPhoto = BitmapFactory.decodeByteArray(byteArray, 0, byteArray.length);
							carData.setPhoto(decodedPhoto);
						}
					} while (c.moveToNext());
				}
				c.close();
			}

			carDao.close();

			// setText fires the text watchers attached in the find methods, just as typing would.
			descriptionField.setText(carData.getDescription());
			ownerField.setText(carData.getCountry());
			motorField.setText(carData.getCity());
			chassisField.setText(carData.getProvince());
			radioField.setText(carData.getMinLapTime());
			acceleratorServoField.setText(carData.getLength());
			directionServoField.setText(carData.getNotes());

			if (carData.getPhoto() != null) {
				photoView.setImageBitmap(carData.getPhoto());
				// The view is stretched to fill its parent only once there is a photo to show.
				photoView.getLayoutParams().height = ViewGroup.LayoutParams.MATCH_PARENT;
				photoView.getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;
			}
		}
	}

	private void findChassisView(final View rootView) {
		// Bind controller to field in order to be able to modify its content
		chassisField = (EditText) rootView.findViewById(R.id.editText_chassis);
		chassisField.addTextChangedListener(new ChassisTextWatcher(this));
	}

	private void findMotorView(final View rootView) {
		// Bind controller to field in order to be able to modify its content
		motorField = (EditText) rootView.findViewById(R.id.editText_motor);
		motorField.addTextChangedListener(new MotorTextWatcher(this));
	}

	/**
	 * SaveCarClickListener uses this to decide whether to encode a photo. When it is false, a null
	 * array is written.
	 */
	final boolean hasPhoto() {
		return carData.getPhoto() != null;
	}

	private void findRadioView(final View rootView) {
		// Bind controller to field in order to be able to modify its content
		radioField = (EditText) rootView.findViewById(R.id.editText_radio);
		radioField.addTextChangedListener(new RadioTextWatcher(this));
	}

	private void findAcceleratorServoView(final View rootView) {
		// Bind controller to field in order to be able to modify its content
		acceleratorServoField = (EditText) rootView.findViewById(R.id.editText_acceleratorServo);
		acceleratorServoField.addTextChangedListener(new AcceleratorServoTextWatcher(this));
	}

	private void findDirectionServoView(final View rootView) {
		// Bind controller to field in order to be able to modify its content
		directionServoField = (EditText) rootView.findViewById(R.id.editText_directionServo);
		directionServoField.addTextChangedListener(new DirectionServoTextWatcher(this));
	}

	private void findPhotoView(final View rootView) {
		// Bind controller to field in order to be able to modify its
		// content
		photoView = (ImageView) rootView.findViewById(R.id.imageView_photo);
		photoView.setClickable(true);

		photoView.setOnClickListener(new CameraClickListener(this));
	}

	private void findSaveButton(final View rootView) {
		// Bind controller to button in order to be able to interact with it
		saveButton = (Button) rootView.findViewById(R.id.button_save);

		saveButton.setOnClickListener(new SaveCarClickListener(this));
	}

	/**
	 * Verifies that car details are filled in.
	 *
	 * @return true if details are valid, false otherwise.
	 */
	public boolean validate() {
		// Every check runs with no early return. With several empty fields, one alert is shown per
		// field. matches("") is true only for the empty string, so a value of " " counts as
		// filled.
		boolean isValid = true;
		if ((carData.getDescription() == null) || carData.getDescription().matches("")) {
			showAlert(getString(R.string.validation_error), getString(R.string.validation_description));
			isValid = false;
		}
		if ((carData.getCountry() == null) || carData.getCountry().matches("")) {
			showAlert(getString(R.string.validation_error), getString(R.string.validation_owner));
			isValid = false;
		}
		if ((carData.getProvince() == null) || carData.getProvince().matches("")) {
			showAlert(getString(R.string.validation_error), getString(R.string.validation_chassis));
			isValid = false;
		}
		if ((carData.getCity() == null) || carData.getCity().matches("")) {
			showAlert(getString(R.string.validation_error), getString(R.string.validation_motor));
			isValid = false;
		}
		if ((carData.getMinLapTime() == null) || carData.getMinLapTime().matches("")) {
			showAlert(getString(R.string.validation_error), getString(R.string.validation_radio));
			isValid = false;
		}
		if ((carData.getLength() == null) || carData.getLength().matches("")) {
			showAlert(getString(R.string.validation_error), getString(R.string.validation_acceleratorServo));
			isValid = false;
		}
		if ((carData.getNotes() == null) || carData.getNotes().matches("")) {
			showAlert(getString(R.string.validation_error), getString(R.string.validation_directionServo));
			isValid = false;
		}

		return isValid;
	}

	@Override
	public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
		// 1888 must equal the request code used in CameraClickListener. Without an output URI,
		// ACTION_IMAGE_CAPTURE returns a small bitmap in the "data" extra. That bitmap replaces
		// any photo loaded from the database.
		if ((resultCode == Activity.RESULT_OK) && (requestCode == 1888)) {
			// The photo was taken successfully
			final Bitmap photo = (Bitmap) data.getExtras().get("data");
			carData.setPhoto(photo);
			photoView.setImageBitmap(carData.getPhoto());
			photoView.getLayoutParams().height = ViewGroup.LayoutParams.MATCH_PARENT;
			photoView.getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;
		}
	}

	@Override
	public void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// A fresh details object is created for every instance. loadCar fills it when editing;
		// otherwise it starts empty.
		carData = new SpeedwayDetails();
		selectedCarId = getArguments().getInt("selectedCarId");

		// -1 is the new-car marker passed by CarListFragment's new-car action.
		if (selectedCarId != -1) {
			isEditing = true;
		}
	}

	@Override
	public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
		// Inflate the layout for this fragment
		final View rootView = inflater.inflate(R.layout.fragment_car_form, container, false);
		((MainActivity) getActivity()).setTitle(getString(R.string.title_sectionCarForm));

		// The fields must be bound before loadCar, which writes into them.
		findDescriptionView(rootView);
		findOwnerView(rootView);
		findChassisView(rootView);
		findMotorView(rootView);
		findRadioView(rootView);
		findAcceleratorServoView(rootView);
		findDirectionServoView(rootView);
		findPhotoView(rootView);
		findSaveButton(rootView);

		loadCar();

		final RcTimerApplication application = (RcTimerApplication) getActivity().getApplication();
		final com.google.android.gms.a.l tracker = application.getTracker(TrackerId.APP_TRACKER);
		tracker.a("Car Form Fragment");
		tracker.a(new com.google.android.gms.a.g().a());

		return rootView;
	}
}
