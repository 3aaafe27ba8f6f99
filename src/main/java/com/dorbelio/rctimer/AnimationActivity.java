package com.dorbelio.rctimer;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.widget.ImageView;

// Classe que implementa la animación de inicio de la aplicação
public class AnimationActivity extends Activity {
	
	/**
	 * Set on the first launch of MainActivity so later back presses or touches don't start it
	 * again.
	 */
	private boolean finished;
	
	// Este función sirve para lanzar la aplicação principal
	final void openMainActivity() {
		// Both back and touch call this; only the first call gets through the flag.
		if (this.finished == false) {
			Intent mainActivityIntent = new Intent(this, MainActivity.class);
			startActivity(mainActivityIntent);
			this.finished = true;

			// Must follow startActivity directly to apply to this transition.
			overridePendingTransition(R.animator.slide_in_right,
					R.animator.slide_out_left);
		}
	}
	
	// Esta función inicía y controle todo el proceso de animación
	final void showSplashFrame(ImageView imageSplash, int[] imageFrames, int i) {
		imageSplash.setVisibility(View.INVISIBLE);
		imageSplash.setImageResource(imageFrames[i]);
		Animation anim = new AlphaAnimation(0.0f, 1.0f);
		anim.setInterpolator(new AccelerateInterpolator());
		anim.setDuration(2500);

		Animation anim2 = new AlphaAnimation(1.0f, 0.0f);
		anim2.setInterpolator(new AccelerateInterpolator());
		anim2.setStartOffset(3500);
		anim2.setDuration(1500);

		// One pass runs fade in from 0 to 2500 ms, holds until 3500 ms, then fades out until 5000
		// ms. Passing false lets each child keep its own accelerate interpolator.
		AnimationSet set = new AnimationSet(false);
		set.addAnimation(anim);
		set.addAnimation(anim2);
		set.setRepeatCount(1);

		imageSplash.setAnimation(set);
		// The frame index and array go to the listener together, so i must be a valid index into
		// imageFrames.
		set.setAnimationListener(new FrameAnimationListener(this, imageFrames,
				i, imageSplash));
	}
	
	// Método para permitir lanzar la aplicación hacia atrás
	@Override
	public void onBackPressed() {
		this.openMainActivity();
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.activity_animation);
		final ImageView imageSplash = (ImageView) this
				.findViewById(R.id.imageSplash);
		// There is one frame, so index 0 is the only valid index.
		final int[] imageFrames = {R.drawable.splash };
		
		this.showSplashFrame(imageSplash, imageFrames, 0);
		
		//Inicia el tracker de Google Analytics de la aplicación.
		RcTimerApplication application = (RcTimerApplication) getApplication();
		
		// Builds and caches the app tracker at startup; the returned tracker is not used here.
		application.getTracker(TrackerId.APP_TRACKER);
	}
	
	//Método para poder ver las estadísticas en Google Analitics
	@Override
	public void onStart() {
		super.onStart();
		// Paired with the call in onStop; keep both on the same lifecycle pair.
		com.google.android.gms.a.c.a((Context) this).a(this);
	}

	//Método para parar el servicio de Google Analitics
	@Override
	public void onStop() {
		super.onStop();
		com.google.android.gms.a.c.a((Context) this).c(this);
	}
	
	// Método que detecta el evento pulsación y como resultado lanza la aplicación
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
		// The first finger down launches, and every event is consumed.
		case MotionEvent.ACTION_DOWN:
			this.openMainActivity();
			break;
		}
		return true;
	}
}
