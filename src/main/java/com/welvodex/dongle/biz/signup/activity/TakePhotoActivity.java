/*
 * Lets the user take a camera shot or pick a gallery image, saves it as a new .jpg file in the
 * cache directory, and returns the file's path. onClick starts the chosen picker for a result.
 * onActivityResult writes the file, either by compressing the camera's bitmap or by copying the
 * chosen content's bytes. Only after a successful write does it return RESULT_OK with path plus
 * the caller's position and itemTitle. Cancel finishes without a result, while a dismissed picker
 * or a failed write leaves the screen open.
 */
package com.welvodex.dongle.biz.signup.activity;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.welvodex.dongle.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 拍照或从相册选一张图片，把图片存成本地文件，RESULT_OK 时返回 "path"（文件路径），并原样带回调用方给的
 * "position"、"itemTitle"。
 */
public class TakePhotoActivity extends SignUpBaseActicity {
	private static final int REQUEST_CAMERA = 1;
	private static final int REQUEST_ALBUM = 2;
	private TextView tvTakePhoto;
	private TextView tvFromAlbum;
	private TextView tvCancel;

	@Override
	protected int getContentViewId() {
		return R.layout.activity_take_photo;
	}

	@Override
	protected void findViewById() {
		tvTakePhoto = (TextView) findViewById(R.id.tv_take_photo);
		tvFromAlbum = (TextView) findViewById(R.id.tv_from_album);
		tvCancel = (TextView) findViewById(R.id.tv_cancel);
	}

	@Override
	protected void init() {
	}

	@Override
	protected void setListeners() {
		tvTakePhoto.setOnClickListener(this);
		tvFromAlbum.setOnClickListener(this);
		tvCancel.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// If no app handles the camera or gallery intent, startActivityForResult throws
		// ActivityNotFoundException, caught below so the screen shows a toast instead of crashing.
		try {
			switch (v.getId()) {
			case R.id.tv_take_photo:
				startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), REQUEST_CAMERA);
				break;
			case R.id.tv_from_album:
				Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
				intent.setType("image/*");
				startActivityForResult(intent, REQUEST_ALBUM);
				break;
			case R.id.tv_cancel:
				finish();
				break;
			}
		} catch (ActivityNotFoundException e) {
			Toast.makeText(this, "没有可用的相机或相册", Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A cancelled picker or a reply without data returns here and leaves this screen open for
		// another choice.
		if (resultCode != RESULT_OK || data == null) {
			return;
		}
		// The millisecond timestamp gives each pick its own file, so a path returned earlier is
		// not overwritten by the next pick.
		File file = new File(getCacheDir(), "photo_" + System.currentTimeMillis() + ".jpg");
		try {
			if (requestCode == REQUEST_CAMERA) {
				// without EXTRA_OUTPUT the camera hands back the picture as "data"
				Bitmap bitmap = (Bitmap) data.getExtras().get("data");
				OutputStream out = new FileOutputStream(file);
				try {
					// Re-encodes the returned bitmap as JPEG at quality 90 of 100.
					bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
				} finally {
					out.close();
				}
			} else if (requestCode == REQUEST_ALBUM) {
				Uri uri = data.getData();
				InputStream in = getContentResolver().openInputStream(uri);
				try {
					OutputStream out = new FileOutputStream(file);
					try {
						byte[] buf = new byte[8192];
						// Copies 8 KB at a time until read returns -1 at end of stream.
						for (int n; (n = in.read(buf)) > 0; ) {
							out.write(buf, 0, n);
						}
					} finally {
						out.close();
					}
				} finally {
					in.close();
				}
			} else {
				return;
			}
		} catch (Exception e) {
			// Any failure, including a missing extras bundle or a uri that cannot be opened, lands
			// here and returns without setting a result.
			e.printStackTrace();
			Toast.makeText(this, "读取图片失败", Toast.LENGTH_SHORT).show();
			return;
		}
		Intent result = new Intent();
		result.putExtra("path", file.getAbsolutePath());
		// position falls back to -1 and itemTitle to null when the caller did not supply them.
		result.putExtra("position", getIntent().getIntExtra("position", -1));
		result.putExtra("itemTitle", getIntent().getStringExtra("itemTitle"));
		setResult(RESULT_OK, result);
		finish();
	}
}
