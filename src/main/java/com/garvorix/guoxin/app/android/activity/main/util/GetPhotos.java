/*
 * Lets callers pick photos through a headless GetPhotosFragment and receive the result as an
 * RxJava Observable of string lists. Either constructor reuses or attaches that fragment on the
 * matching FragmentManager.
 */
package com.garvorix.guoxin.app.android.activity.main.util;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import io.reactivex.rxjava3.subjects.PublishSubject;

import io.reactivex.rxjava3.core.Observable;

import java.util.List;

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
    // The fixed tag keeps one instance per FragmentManager; commitNow attaches a new one
    // synchronously, so it exists before getPhotos runs.
    GetPhotosFragment photoFragment = (GetPhotosFragment) fm.findFragmentByTag("getPhotosFragment");
    if (photoFragment == null) {
      photoFragment = new GetPhotosFragment();
      fm.beginTransaction()
          .add(photoFragment, "getPhotosFragment")
          .commitNow();
      fm.executePendingTransactions();
    }
    return photoFragment;
  }

  public Observable<List<String>> getPhotos() {
    // Each call gives the fragment a new subject, replacing the last one; PublishSubject only
    // delivers items emitted after subscription.
    PublishSubject<List<String>> subject = PublishSubject.create();
    fragment.setSubject(subject);
    fragment.openActionSheet();
    return subject;
  }
}
