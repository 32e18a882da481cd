// Stands in for the unserved com.zcx.helper library (no registry serves it); written from the app's calls.
package com.zcx.helper.activity;

/** An activity that picks pictures from the album or the camera (see AppV4PictureActivity). */
public class AppPictureActivity extends AppV4PictureActivity {
}
