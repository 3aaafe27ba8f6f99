package com.dorbelio.rctimer;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import java.text.DecimalFormat;

/**
 * Same tick scheme as Chronometer, but it shows the time left of durationMinutes counted from
 * base.
 */
public class Countdown extends TextView {
	boolean ticking; //Va a indicar si el cronometro esta o no corriendo
	private boolean started; //El cronometro empezá o no seguir avanzado
	private Handler handler;
	private boolean attached; //Indica si la ventana del view está visible
	private CountdownTickListener tickListener;
	private long base; //Hora del reloj cuando el cronometro comenzo a correr
	private long timeElapsed;
	private long durationMinutes;
	private long remaining;
	
	//Constructor
	public Countdown(Context context) {
		this(context, null, 0);
	}

	//Contructor
	public Countdown(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	//Constructor
	public Countdown(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		handler = new CountdownHandler(this); //El handler es usado para actualizar el cronometro cada 100 ms
		init();
	}
	
	//Método para Initializar el cronometro llamando el instante actual del reloj
	private void init() {
		base = SystemClock.elapsedRealtime();
		// At construction durationMinutes is 0, so remaining is 0 and the text reads "00:00:00".
		updateText(base);
	}
	
	//Método para actualizar el texto del view con el tiempo restante, usar dos digitos para cada campo y separarlos con ":". 
	final synchronized void updateText(long now) {
		timeElapsed = now - base;
		// Example: 5 minutes with 65430 ms elapsed leaves 234570 ms, shown as "03:54:57". Past the
		// duration it stays at zero.
		remaining = Math.max(0L, durationMinutes * 60L * 1000L - (now - base));
		String text = "";

		DecimalFormat f = new DecimalFormat("00");
		
		int hours = (int) (remaining / 3600000);
		int rest = (int) (remaining % 3600000);

		int minutes = rest / 60000;
		rest = rest % 60000;

		int seconds = rest / 1000;

		int ms = (int) remaining % 1000 / 10;

		if (hours > 0) {
			text = f.format(hours) + ":";
		}
		text += f.format(minutes) + ":";
		text += f.format(seconds) + ":";
		// Hundredths below 10 get a leading zero.
		if (ms < 10) {
			text = text + "0" + Integer.toString(ms);
		} else {
			text = text + Integer.toString(ms);
		}
		setText(text);
	}
	
	private void updateTicking() {

		boolean running = attached && started;

		if (running != ticking) {
			if (running) {
				updateText(SystemClock.elapsedRealtime());
				notifyTick();
				handler.sendMessageDelayed(Message.obtain(handler, 2), 100);
			} else {
				handler.removeMessages(2);
			}
			ticking = running;
		}
	}
	
	//Método para detener el correr del cronometro
	public void stop() {
		started = false;
		updateTicking();
	}
	
	//Método para hacer correr la cuenta atrás desde el instante actual
	// El durationMinutes es la duración en minutos
	public void start(long durationMinutes) {
		base = SystemClock.elapsedRealtime();
		started = true;
		// Set before updateTicking so the first redraw uses the new duration.
		this.durationMinutes = durationMinutes;
		updateTicking();
	}
	
	void notifyTick() {
		if (tickListener != null) {
			tickListener.onTick(this);
		}
	}
	
	//Getters
	
	public long getBase() {
		return base;
	}
	
	public CountdownTickListener getOnCountdownTickListener() {
		return tickListener;
	}
	
	//Getter que nos da el tiempo elapsado y el texto formateado y devuelto.
	public String getTimeElapsed() {
		timeElapsed = SystemClock.elapsedRealtime() - base;
		String text = "";

		DecimalFormat f = new DecimalFormat("00");

		int hours = (int) (timeElapsed / 3600000);
		int rest = (int) (timeElapsed % 3600000);

		int minutes = rest / 60000;
		rest = rest % 60000;

		int seconds = rest / 1000;

		int ms = (int) timeElapsed % 1000 / 10;

		if (hours > 0) {
			text = f.format(hours) + ":";
		}
		text += f.format(minutes) + ":";
		text += f.format(seconds) + ":";
		if (ms < 10) {
			text = text + "0" + Integer.toString(ms);
		} else {
			text = text + Integer.toString(ms);
		}
		return text;
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		attached = false;
		updateTicking();
	}

	@Override
	protected void onWindowVisibilityChanged(int visibility) {
		super.onWindowVisibilityChanged(visibility);
		attached = visibility == View.VISIBLE;
		updateTicking();
	}

	//Setters
	public void setBase(long base) {
		this.base = base;
		notifyTick();
		updateText(SystemClock.elapsedRealtime());
	}

	public void setOnCountdownTickListener(
			CountdownTickListener tickListener) {
		this.tickListener = tickListener;
	}

	public void setStarted(boolean started) {
		this.started = started;
		updateTicking();
	}
}
