package com.garravex.matongenglish.fragment;

import android.content.Intent;
import android.view.View;

import com.garravex.matongenglish.activity.MainActivity;

class GoToMainClickListener implements View.OnClickListener {
		final PeopleListFragment owner;
		GoToMainClickListener(PeopleListFragment owner){
			this.owner = owner;
		}

		@Override
		public void onClick(View v) {
			// Passed to the level dialog in checkFilterLevel. Opens MainActivity with page 0.
			owner.startActivity(new Intent(owner.getActivity(),MainActivity.class).putExtra("page", 0));
		}

	}
