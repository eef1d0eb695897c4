/*
 * Runs identity verification with ID card photos. When verifyState is 1, it shows the verified
 * name and card number fetched by ReviewInfoPresenter. Otherwise, tapping the front or back
 * picture records which side is being filled and opens PhotoChooserPopup, whose listeners call
 * back into openCamera, openAlbum and setWindowAlpha. onActivityResult loads the chosen image,
 * shows it, saves a copy and records that copy's path for the current side; the submit button is
 * enabled once both paths exist. Submitting passes both paths to ReviewPresenter, whose callbacks
 * either lock the form or report the error.
 */
package com.easemob.redpacketui.ui.fragment;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.easemob.redpacketsdk.callback2.IDCardInfoCallback;
import com.easemob.redpacketsdk.callback2.ReviewCallback;
import com.easemob.redpacketsdk.presenter.impl.ReviewInfoPresenter;
import com.easemob.redpacketsdk.presenter.impl.ReviewPresenter;
import com.easemob.redpacketsdk.utils.FileUtil;
import com.easemob.redpacketui.R;
import com.easemob.redpacketui.ui.base.BaseFragment;
import com.easemob.redpacketui.utils.BitmapUtil;
import com.easemob.redpacketui.utils.ClickUtils;
import com.easemob.redpacketui.widget.PhotoChooserPopup;

import java.io.File;

@SuppressWarnings("deprecation")
public class VerifyIdentityFragment extends BaseFragment implements View.OnClickListener,
        IDCardInfoCallback, ReviewCallback, HintMessageDialog.HintMessageDialogListener {

    /**
     * Static, so it is shared by every instance. onReviewSuccess sets it to true and onReviewError
     * to false.
     */
    public static boolean reviewSubmitted = true;
    private ImageView frontPicture;
    private ImageView backPicture;
    /**
     * Set in onClick before the chooser opens and read in onActivityResult to decide which picture
     * the result fills.
     */
    private boolean isFrontSide = true;
    /**
     * Paths of the saved copies; both must be non-empty before the form can be submitted.
     */
    private String frontImagePath = "";
    private String backImagePath = "";
    /**
     * Static, so the camera output path is kept across fragment instances in the same process.
     * openCamera sets it before the capture starts.
     */
    private static String cameraImagePath = "";
    private Button submitButton;
    private TextView uploadStateText;
    /**
     * 1 shows the verified layout, 2 shows the upload form with failMessage, and any other value
     * shows the upload form without it.
     */
    private int verifyState;
    private String failMessage = "";

    public static VerifyIdentityFragment newInstance(int verifyState, String failMessage) {
        VerifyIdentityFragment fragment = new VerifyIdentityFragment();
        Bundle args = new Bundle();
        args.putInt("args_verify_state", verifyState);
        args.putString("args_verify_fail_message", failMessage);
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    protected View getTargetView() {
        return getView().findViewById(R.id.target_layout);
    }

    @Override
    protected void initViews(View rootView, Bundle savedInstanceState) {
        if (getArguments() != null) {
            verifyState = getArguments().getInt("args_verify_state");
            failMessage = getArguments().getString("args_verify_fail_message");
        }

        if (verifyState != 1) {
            rootView.findViewById(R.id.layout_no_verify).setVisibility(View.VISIBLE);

            frontPicture = (ImageView) rootView.findViewById(R.id.iv_vi_front_picture);
            backPicture = (ImageView) rootView.findViewById(R.id.iv_vi_behind_picture);
            submitButton = (Button) rootView.findViewById(R.id.btn_submit_review);
            uploadStateText = (TextView) rootView.findViewById(R.id.tv_vi_upload_state);
            // Disabled until updateSubmitState sees both sides.
            submitButton.setEnabled(false);
            submitButton.setOnClickListener(this);
            frontPicture.setOnClickListener(this);
            backPicture.setOnClickListener(this);

            if (verifyState == 2) {
                uploadStateText.setText(failMessage);
            }
        } else {
            rootView.findViewById(R.id.layout_no_verify).setVisibility(View.GONE);
            rootView.findViewById(R.id.layout_pass_verify).setVisibility(View.VISIBLE);
            ReviewInfoPresenter reviewInfoPresenter = new ReviewInfoPresenter(context, this);
            // Results arrive in showRealName and showIDCardNo, and failures in onError.
            reviewInfoPresenter.getIDCardInfo();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.rp_fragment_verify_dentity;
    }

    @Override
    public void onClick(View v) {
        // Double taps are dropped so a single tap cannot start two reviews or open the chooser
        // twice.
        if (!ClickUtils.isFastDoubleClick()) {
            int id = v.getId();

            if (id == R.id.btn_submit_review) {
                ReviewPresenter reviewPresenter = new ReviewPresenter(context, this);
                // Sends the paths of the saved copies, not the original images.
                reviewPresenter.review(frontImagePath, backImagePath);
                showLoading();
            }

            if (id == R.id.iv_vi_front_picture) {
                isFrontSide = true;
                showPhotoChooser(frontPicture);
            }

            if (id == R.id.iv_vi_behind_picture) {
                isFrontSide = false;
                showPhotoChooser(backPicture);
            }
        }
    }

    /**
     * Created on first use and then reused; its listeners keep this fragment so they can call back
     * into it.
     */
    PhotoChooserPopup photoChooser;

    public void showPhotoChooser(View anchorView) {
        if (photoChooser == null) {
            photoChooser = new PhotoChooserPopup(context, new PhotoChooserClickListener(this));
            photoChooser.setOnDismissListener(new PhotoChooserDismissListener(this));
        }
        // The window is dimmed to 0.2 while the chooser is open, and PhotoChooserDismissListener
        // restores it to 1.0.
        setWindowAlpha(0.2f);
        photoChooser.showAtLocation(anchorView, Gravity.BOTTOM, 0, 0);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Request code 2 comes from openCamera and 3 from openAlbum. The camera wrote its file to
        // cameraImagePath through EXTRA_OUTPUT, so this branch does not read the returned intent.
        if (requestCode == 2 && resultCode == Activity.RESULT_OK) {
            Bitmap bitmap = BitmapUtil.loadImage(cameraImagePath);
            if (isFrontSide) {
                frontPicture.setImageBitmap(bitmap);
                // The displayed bitmap is saved to storage and that copy's path is kept, then the
                // submit state is checked again.
                frontImagePath = BitmapUtil.saveBitmapToSDcard(context, bitmap);
                updateSubmitState();
            } else {
                backPicture.setImageBitmap(BitmapUtil.loadImage(cameraImagePath));
                backImagePath = BitmapUtil.saveBitmapToSDcard(context, bitmap);
                updateSubmitState();
            }

        }

        if (requestCode == 3 && resultCode == Activity.RESULT_OK) {
            if (data != null) {
                Uri originalUri = data.getData();
                // A URI with an authority is resolved to a file path through the content
                // resolver's DATA column. A URI without one, such as a plain file URI, is read
                // from its path directly.
                if (!TextUtils.isEmpty(originalUri.getAuthority())) {
                    Cursor cursor = context.getContentResolver().query(originalUri,
                            new String[]{MediaStore.Images.Media.DATA}, null, null, null);
                    // A null cursor means the provider could not be queried; the user gets the
                    // same toast as for a missing row.
                    if (cursor == null) {
                        showToastMsg(context.getString(R.string.error_not_find_picture));
                    } else if (!cursor.moveToFirst() || cursor.getColumnIndex(MediaStore.Images.Media.DATA) < 0) {
                        // No row, or a provider without the DATA column: there is no file to read.
                        cursor.close();
                        showToastMsg(context.getString(R.string.error_not_find_picture));
                    } else {
                        int columnIndex = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
                        String picturePath = cursor.getString(columnIndex);
                        // The cursor is closed on each path that opened it.
                        cursor.close();
                        Bitmap bitmap = BitmapUtil.loadImage(picturePath);

                        if (isFrontSide) {
                            frontPicture.setImageBitmap(bitmap);
                            frontImagePath = BitmapUtil.saveBitmapToSDcard(context, bitmap);
                            updateSubmitState();
                        } else {
                            backPicture.setImageBitmap(bitmap);
                            backImagePath = BitmapUtil.saveBitmapToSDcard(context, bitmap);
                            updateSubmitState();
                        }
                    }
                } else {
                    Bitmap bitmap = BitmapUtil.loadImage(originalUri.getPath());
                    if (isFrontSide) {
                        frontPicture.setImageBitmap(bitmap);
                        frontImagePath = BitmapUtil.saveBitmapToSDcard(context, bitmap);
                        updateSubmitState();
                    } else {
                        backPicture.setImageBitmap(bitmap);
                        backImagePath = BitmapUtil.saveBitmapToSDcard(context, bitmap);
                        updateSubmitState();
                    }
                }
            }
        }

    }

    /**
     * Creates the image directory if needed, names a new file in it, and records its absolute path
     * before the capture starts so onActivityResult can load it. If the image directory is null,
     * the storage toast is shown instead. If no camera app is found, the ActivityNotFoundException
     * is only logged.
     */
    public void openCamera() {
        Intent intent;
        try {
            intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            File imageDir = FileUtil.getInstance().getImagePath();
            if (imageDir != null) {
                if (!imageDir.exists()) {
                    imageDir.mkdirs();
                }
                String cameraPath = FileUtil.getInstance().createImageName();
                File takePictureFile = new File(imageDir, cameraPath);
                Uri uri = Uri.fromFile(takePictureFile);
                cameraImagePath = takePictureFile.getAbsolutePath();

                intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
                intent.putExtra("orientation", 0);
                startActivityForResult(intent, 2);
            } else {
                showToastMsg(context.getString(R.string.error_sd_card));
            }

        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * Asks the system picker for any image; the result comes back under request code 3.
     */
    public void openAlbum() {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_PICK);
        intent.setType("image/*");
        startActivityForResult(intent, 3);
    }

    /**
     * Changes the alpha of the whole activity window and reapplies the attributes so the change
     * takes effect; getActivity must not be null here.
     */
    public void setWindowAlpha(float alpha) {
        WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
        lp.alpha = alpha;
        getActivity().getWindow().setAttributes(lp);
    }

    public void updateSubmitState() {
        // This only ever enables the button. With the front set and the back still empty, the
        // button stays disabled and the upload state text stays visible.
        if (!TextUtils.isEmpty(frontImagePath) && !TextUtils.isEmpty(backImagePath)) {
            submitButton.setEnabled(true);
            uploadStateText.setVisibility(View.GONE);
        }
    }

    @Override
    public void onReviewSuccess(String nextStatus) {
        // The form is locked so the same photos cannot be sent again, and the hint dialog reports
        // back to onConfirm and onCancel.
        reviewSubmitted = true;
        hideLoading();
        submitButton.setEnabled(false);
        frontPicture.setClickable(false);
        backPicture.setClickable(false);
        submitButton.setText(R.string.msg_review_going);
        HintMessageDialog messageDialog =
                HintMessageDialog.newInstance(getString(R.string.upload_success_review_going), 102);
        messageDialog.setCallback(this);
        if (getActivity() != null)
            messageDialog.show(getSupportFragmentManager(getActivity()), "HintMessageDialog");
    }


    @Override
    public void onReviewError(String errorCode, String errorMsg) {
        // A failed review leaves the form editable so the user can submit again.
        reviewSubmitted = false;
        hideLoading();
        showToastMsg(errorMsg);
    }

    @Override
    public void onError(String errorCode, String errorMsg) {
        // Errors while loading the card info are only shown as a toast.
        showToastMsg(errorMsg);
    }

    @Override
    public void showRealName(String name) {
        // The view is looked up on each call because it belongs to the verified layout and is not
        // stored in a field.
        TextView nameView = (TextView) getView().findViewById(R.id.tv_vi_real_name);
        nameView.setText(name);
    }

    @Override
    public void showIDCardNo(String cardNo) {
        TextView idCardView = (TextView) getView().findViewById(R.id.tv_vi_id_card);
        idCardView.setText(cardNo);
    }

    @Override
    public void onConfirm() {
    }

    @Override
    public void onCancel() {
        // Cancelling the hint dialog leaves this screen through the activity's back handling.
        getActivity().onBackPressed();
    }
}
