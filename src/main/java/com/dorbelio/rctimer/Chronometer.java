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
 * TextView showing the time since base. ChronometerHandler redraws it every 100 ms while the view
 * is both attached and started.
 */
public class Chronometer extends TextView {
	/**
	 * Package-visible because ChronometerHandler reads it to decide whether to reschedule.
	 */
	boolean ticking; //Va a indicar si el cronometro esta o no corriendo
	private boolean started; //El cronometro empezá o no seguir avanzado
	private Handler handler;
	private boolean attached; //Indica si la ventana del view está visible
	private ChronometerTickListener tickListener;
	private long base; //Hora del reloj cuando el cronometro comenzo a correr
	private long timeElapsed;
	
	//Constructor
	public Chronometer(Context context) {
		this(context, null, 0);
	}

	//Contructor
	public Chronometer(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	//Constructor
	public Chronometer(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		handler = new ChronometerHandler(this); //El handler es usado para actualizar el cronometro cada 100 ms
		init();
	}
	
	//Método para Initializar el cronometro llamando el instante actual del reloj
	private void init() {
		base = SystemClock.elapsedRealtime();
		updateText(base);
	}
	
	
	//Método para actualizar el texto del view con el tiempo actual, usar dos digitos para cada campo y separarlos con ":". 
	final synchronized void updateText(long now) {
		// Kept for getTimeElapsed, which returns the value from the last redraw.
		timeElapsed = now - base;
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
		setText(text);
	}
	
	/**
	 * Acts only when running differs from ticking, so repeated start or visibility calls never
	 * queue a second tick message. Message 2 is the tick.
	 */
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

	//Método para hacer correr el cronometro desde el instante actual
	public void start() {
		// Resets base, so each start counts again from zero instead of resuming.
		base = SystemClock.elapsedRealtime();
		started = true;
		updateTicking();
	}
	
	//Método para detener el correr del cronometro
	public void stop() {
		started = false;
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

	public ChronometerTickListener getOnChronometerTickListener() {
		return tickListener;
	}
	
	public long getTimeElapsed() {
		return timeElapsed;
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
		// Only VISIBLE counts; INVISIBLE or GONE windows stop the ticks.
		attached = visibility == View.VISIBLE;
		updateTicking();
	}

	//Setters
	public void setBase(long base) {
		this.base = base;
		// Listeners run before updateText, so getTimeElapsed still holds the old value inside that
		// callback.
		notifyTick();
		updateText(SystemClock.elapsedRealtime());
	}

	public void setOnChronometerTickListener(
			ChronometerTickListener tickListener) {
		this.tickListener = tickListener;
	}

	public void setStarted(boolean started) {
		this.started = started;
		updateTicking();
	}
}
