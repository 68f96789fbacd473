package com.garvorix.guoxin.app.android.activity.main.util;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import qd.c_2;

import vc.f_2;

public class GetPhotos {

  private final GetPhotosFragment fragment;

  public GetPhotos(FragmentActivity activity) {
    fragment = newFragment(activity.getSupportFragmentManager());
  }

  public GetPhotos(Fragment fragment) {
    this.fragment = newFragment(fragment.getChildFragmentManager());
  }

  private GetPhotosFragment newFragment(
      FragmentManager fm
  ) {
    // The same tag is used to look up and to add the fragment, so several GetPhotos on one manager
    // share a single fragment.
    GetPhotosFragment photoFragment = (GetPhotosFragment) fm.h0("getPhotosFragment");
    if (photoFragment == null) {
      photoFragment = new GetPhotosFragment();
      fm.n()
          .e(photoFragment, "getPhotosFragment")
          .i();
      fm.d0();
    }
    return photoFragment;
  }

  /**
   * Each call gives the shared fragment a new subject, replacing any earlier one.
   */
  public f_2 getPhotos() {
    c_2 subject = c_2.y();
    fragment.setSubject(subject);
    fragment.openActionSheet();
    return subject;
  }
}
