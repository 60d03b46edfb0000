/*
 * Shows the activity_binding_card layout and reports each lifecycle step to the static Callback
 * methods. Every override first runs the Activity superclass step, then passes this activity to
 * the matching Callback method, and onPostCreate also passes the saved state.
 */
package com.talrivel.xuedu.activity;

import android.app.Activity;
import android.os.Bundle;

import com.blueware.agent.android.instrumentation.Instrumented;
import com.pelrovo.agent.android.ruem.callback.Callback;
import com.talrivel.xuedu.R;

@Instrumented
public class BindingCardActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_binding_card);
		// The no-argument onCreate runs only after setContentView, so Callback.onCreate sees the
		// activity with its layout already set.
		onCreate();
	}
	

	public void onCreate() {
		Callback.onCreate(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		Callback.onPause(this);
	}

	@Override
	public void onPostCreate(Bundle savedInstanceState) {
		super.onPostCreate(savedInstanceState);
		Callback.onPostCreate(this, savedInstanceState);
	}

	@Override
	public void onPostResume() {
		super.onPostResume();
		Callback.onPostResume(this);
	}

	@Override
	public void onRestart() {
		super.onRestart();
		Callback.onRestart(this);
	}

	@Override
	public void onResume() {
		super.onResume();
		Callback.onResume(this);
	}

	@Override
	public void onStart() {
		super.onStart();
		Callback.onStart(this);
	}

	@Override
	public void onStop() {
		super.onStop();
		Callback.onStop(this);
	}

}
