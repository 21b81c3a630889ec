/*
 * Shows one driver's details fetched from a remote service and lets the user text, call or email
 * that driver. onCreateView inflates and binds the layout, prepares a progress dialog and, when a
 * network check passes, calls driverInfo. driverInfo reads the active user's credentials from the
 * local database and enqueues an asynchronous request. Its callback either fills the fields
 * through updateUI or shows an alert, then dismisses the progress dialog, and onStop cancels the
 * request still in flight. The contact icons go through askUser, which asks for confirmation
 * before launching an SMS, dialer or mail intent.
 */
package com.miberix.tekirdag.ui.fragments.lists.detail;

import android.Manifest;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Patterns;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.miberix.tekirdag.R;
import com.miberix.tekirdag.db.DbHelper;
import com.miberix.tekirdag.db.tbl_Users;
import com.miberix.tekirdag.model.Driver;
import com.miberix.tekirdag.model.DriverInfo;
import com.miberix.tekirdag.rest.APIModule;
import com.miberix.tekirdag.rest.MiberixMobilAPI;
import com.miberix.tekirdag.utils.DialogUtils;
import com.miberix.tekirdag.utils.NetworkUtil;

import java.net.SocketTimeoutException;
import java.util.Locale;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ListDetailDriverFragment extends Fragment {

    @BindView(R.id.tvDriverNo) TextView tvDriverNo;

    @BindView(R.id.tvLicenceNo) TextView tvLicenceNo;
    @BindView(R.id.tvIdentityNo) TextView tvIdentityNo;

    @BindView(R.id.tvNo1) TextView tvNo1;
    @BindView(R.id.tvNo2) TextView tvNo2;
    @BindView(R.id.tvNo3) TextView tvNo3;
    @BindView(R.id.tveMail) TextView tveMail;

    @BindView(R.id.tvAddress) TextView tvAddress;

    @BindView(R.id.r1) TableRow r1;
    @BindView(R.id.r2) TableRow r2;
    @BindView(R.id.r3) TableRow r3;
    @BindView(R.id.r4) TableRow r4;
    @BindView(R.id.r5) TableRow r5;

    @BindView(R.id.img1message)
    ImageView phone1Message;
    @BindView(R.id.img2message) ImageView phone2Message;
    @BindView(R.id.img3message) ImageView phone3Message;

    @BindView(R.id.img1call) ImageView phone1Call;
    @BindView(R.id.img2call) ImageView phone2Call;
    @BindView(R.id.img3call) ImageView phone3Call;
    @BindView(R.id.imgMail) ImageView imgMail;

    /**
     * Built in driverInfo and set back to null in onStop; a null value is also what makes
     * driverInfo show the progress dialog.
     */
    private MiberixMobilAPI miberixAPI;
    private ProgressDialog progressDialog;

    /**
     * The most recent request, kept so onStop can cancel it.
     */
    private Call<Driver> driverCall;

    /**
     * Masks out the screen-size bits of the configuration; because the size constants rise from
     * small through normal and large to xlarge, both large and extra-large screens pass the >=
     * test.
     */
    private static boolean isTablet(Context context) {
        return (context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }

    /**
     * type picks the action: 1 is SMS, 2 is a phone call and 3 is email. Any other value leaves
     * title and message empty but still shows the dialog, and its Yes button then does nothing.
     * info is the number or address shown in the prompt and placed in the launched intent's URI.
     */
    private void askUser(final String info, final int type) {

        String title = "";
        String alert = "";
        switch(type){
            case 1:
                title = this.getString(R.string.list_detail_driver_sms_title);
                alert = info + "\n" + this.getString(R.string.list_detail_driver_sms_text);
                break;
            case 2:
                title = this.getString(R.string.list_detail_driver_call_title);
                alert = info + "\n" + this.getString(R.string.list_detail_driver_call_text);
                break;
            case 3:
                title = this.getString(R.string.list_detail_driver_email_title);
                alert = info + "\n" + this.getString(R.string.list_detail_driver_email_text);
                break;
        }

        new AlertDialog.Builder(this.getActivity())
                .setTitle(title)
                .setMessage(alert)
                .setPositiveButton(this.getString(R.string.action_yes), (dialog, which) -> {
                    switch (type){
                        case 1:
                            // sms
                            Uri uri = Uri.parse("sms:" + info);
                            // ACTION_VIEW with an sms: URI opens a messaging app with the number
                            // filled in; sms_body pre-fills the text with two blank lines ahead of
                            // the resource string, so the user types above it.
                            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                            intent.putExtra("sms_body", "\n\n" + ListDetailDriverFragment.this.getActivity().getString(R.string.list_detail_driver_sending_mesg));
                            ListDetailDriverFragment.this.startActivity(intent);

                            break;
                        case 2:
                            // call
                            if (ContextCompat.checkSelfPermission(getContext(),
                                    Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                                // ACTION_CALL dials at once and needs the CALL_PHONE runtime
                                // permission. When that permission is missing, this tap only
                                // requests it with request code 1 and places no call.
                                ActivityCompat.requestPermissions(getActivity(),
                                        new String[]{Manifest.permission.CALL_PHONE},
                                        1);
                            }
                            else {
                                Intent icall = new Intent(Intent.ACTION_CALL);
                                icall.setData(Uri.parse("tel:" + info));
                                ListDetailDriverFragment.this.startActivity(icall);
                            }

                            break;
                        case 3:

                            // email
                            Intent mail = new Intent(Intent.ACTION_SENDTO,
                                    Uri.parse("mailto:" + info));

                            mail.putExtra(Intent.EXTRA_SUBJECT, "");
                            mail.putExtra(Intent.EXTRA_TEXT, "\n \n" + ListDetailDriverFragment.this.getActivity().getString(R.string.list_detail_driver_sending_mesg));
                            // ACTION_SENDTO with a mailto: URI targets apps that handle that
                            // scheme. createChooser shows a picker titled "Mail", and the subject
                            // is left empty.
                            ListDetailDriverFragment.this.startActivity(Intent.createChooser(mail, "Mail"));

                            break;
                    }
                })
                .setNegativeButton(this.getString(R.string.action_cancel), (dialog, which) -> {
                    // cancel
                })
                .show();
    }

    /**
     * Each icon passes the text its row currently shows, so the action uses whatever updateUI last
     * wrote into that TextView.
     */
    @OnClick(R.id.img1message)
    public void smsNo1() { askUser(tvNo1.getText().toString(),1); }

    @OnClick(R.id.img2message)
    public void smsNo2() { askUser(tvNo2.getText().toString(),1); }

    @OnClick(R.id.img3message)
    public void smsNo3() { askUser(tvNo3.getText().toString(),1); }

    @OnClick(R.id.img1call)
    public void callNo1() { askUser(tvNo1.getText().toString(),2); }

    @OnClick(R.id.img2call)
    public void callNo2() { askUser(tvNo2.getText().toString(),2); }

    @OnClick(R.id.img3call)
    public void callNo3() { askUser(tvNo3.getText().toString(),2); }

    @OnClick(R.id.imgMail)
    public void sendMail() { askUser(tveMail.getText().toString(),3); }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_list_detail_driver, container, false);
        ButterKnife.bind(this, rootView);
        // Created before driverInfo runs, because driverInfo may show it and the callbacks dismiss
        // it. Touch and back cannot cancel it, so it stays up until a callback or updateUI closes
        // it.
        progressDialog = new ProgressDialog(getActivity());
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setCancelable(false);
        progressDialog.setMessage(getString(R.string.msg_page_loading));

        // NO CONNECTION?
        if(NetworkUtil.isConnectedAlert(getActivity())){
            // Without a connection no request is made, and the progress dialog is never shown.
            driverInfo();
        }

        // ON TABLETS CALL FEATURES ARE DISABLED
        if (isTablet(this.getActivity())) {
            // Only the call and SMS icons are disabled; the email icon stays usable on tablets.
            phone1Call.setEnabled(false);
            phone2Call.setEnabled(false);
            phone3Call.setEnabled(false);
            phone1Message.setEnabled(false);
            phone2Message.setEnabled(false);
            phone3Message.setEnabled(false);
        }

        return rootView;
    }

    /**
     * Cancelling here makes onFailure see isCanceled() and skip its alert. Clearing miberixAPI makes
     * the next driverInfo() build a fresh client.
     */
    @Override
    public void onStop() {
        super.onStop();
        miberixAPI = null;
        if(driverCall != null)
            driverCall.cancel();
    }

    /**
     * Each call overwrites driverCall, so onStop cancels only the latest request. The client is
     * built, and the dialog shown, only on the first load or after onStop has cleared miberixAPI.
     */
    public void driverInfo(){
        // get active user info
        DbHelper dbHelper = new DbHelper(getContext());
        // The active user's stored name and password go with every request, and the name is passed
        // again to the error alert.
        tbl_Users user =  dbHelper.getActiveUser();

        if(miberixAPI == null) {
            miberixAPI = APIModule.connectToMiberixAPI().create(MiberixMobilAPI.class);
            progressDialog.show();
        }

        // Also sends the language code of the default locale, such as "en", and the DEVICE_ID int
        // read from the fragment arguments. The fragment must be created with an arguments bundle,
        // and Bundle.getInt gives 0 when the key is absent.
        driverCall = miberixAPI.driverInfo(
                "YOUR_API_KEY",
                Locale.getDefault().getLanguage(),
                user.getUser_name(),
                user.getUser_password(),
                getArguments().getInt("DEVICE_ID")
        );

        // enqueue runs the request in the background and delivers onResponse or onFailure on the
        // Android main thread, where the views can be updated.
        driverCall.enqueue(new Callback<Driver>() {
            @Override
            public void onResponse(Call<Driver> call, Response<Driver> response) {

                // There are three outcomes. A 2xx reply whose body reports success fills the UI. A
                // 2xx reply whose body reports failure shows the server's code, title and message.
                // Any other HTTP status shows that status code, for example "404", as the title,
                // with code 0.
                if(response.isSuccessful()) {
                    if (response.body().getResultStatus()) {
                        try {
                            updateUI(response.body().getDriverInfo());
                        } catch (Exception ignore) {
                        }
                    } else {
                        DialogUtils.responseAlert(getActivity(),
                                response.body().getResultCode(),
                                response.body().getResultTitle(),
                                response.body().getResultMessage(),
                                user.getUser_name());
                    }
                }
                else {
                    DialogUtils.responseAlert(getActivity(),
                            0,
                            response.code() + "",
                            response.message(),
                            "");
                }
                // updateUI also dismisses the dialog on success, so the isShowing check keeps this
                // second dismiss from acting on a closed dialog.
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
            }

            @Override
            public void onFailure(Call<Driver> call, Throwable t) {

                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }

                // Timeouts and cancelled calls stay silent, and a cancel comes from onStop, so
                // leaving the screen raises no alert. Other failures show the exception's
                // localized message under a general error title.
                if (!(t instanceof SocketTimeoutException) && !call.isCanceled()) {
                    DialogUtils.responseAlert(getActivity(),
                            0,
                            getString(R.string.error_general_title_v2),
                            t.getLocalizedMessage(),
                            "");
                }
            }
        });
    }

    /**
     * Sets the activity title to the driver's name and copies each non-null text field after
     * trimming; a null field keeps whatever the view already holds. The three phone rows and the
     * email row are hidden when their value is null or fails validation, and nothing here makes
     * them visible again.
     */
    private void updateUI(DriverInfo driver){

        // adjust title - DRIVER NAME
        getActivity().setTitle(driver.getName());

        if(driver.getDriverCode() != null) {
            tvDriverNo.setText(driver.getDriverCode().trim());
        }
        if(driver.getAddress() != null) {
            tvAddress.setText(driver.getAddress().trim());
        }
        if(driver.getIdentityNo() != null) {
            tvIdentityNo.setText(driver.getIdentityNo().trim());
        }
        if(driver.getLicenseNo() != null) {
            tvLicenceNo.setText(driver.getLicenseNo().trim());
        }
        if(driver.getTel1() != null) {
            // Example: " +1 555 0100 " trims to "+1 555 0100", which Patterns.PHONE matches, so r1
            // stays visible and shows it. A whitespace-only value trims to "" and hides the row.
            if (this.isInvalidPhoneNumber(driver.getTel1().trim())) {
                r1.setVisibility(View.GONE);
            } else
                tvNo1.setText(driver.getTel1().trim());
        }
        else
            r1.setVisibility(View.GONE);

        if(driver.getTel2() != null) {
            if (this.isInvalidPhoneNumber(driver.getTel2().trim())) {
                r2.setVisibility(View.GONE);
            } else
                tvNo2.setText(driver.getTel2().trim());
        }
        else
            r2.setVisibility(View.GONE);

        if(driver.getTel3() != null) {
            if (this.isInvalidPhoneNumber(driver.getTel3().trim())) {
                r3.setVisibility(View.GONE);
            } else
                tvNo3.setText(driver.getTel3().trim());
        }
        else
            r3.setVisibility(View.GONE);

        if(driver.getEmail() != null) {
            if (!this.isValidEMail(driver.getEmail().trim())) {
                r4.setVisibility(View.GONE);
            } else
                tveMail.setText(driver.getEmail().trim());
        }
        else
            r4.setVisibility(View.GONE);

        if (progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    // true when the number is empty or does not look like a phone number
    private boolean isInvalidPhoneNumber(CharSequence target) {
        // TextUtils.isEmpty treats null and zero length alike, so the matcher never receives null.
        return TextUtils.isEmpty(target) || !Patterns.PHONE.matcher(target).matches();
    }

    /**
     * True only for a non-empty string that matches EMAIL_ADDRESS as a whole; matches() rejects an
     * address buried in other text.
     */
    private boolean isValidEMail(CharSequence target) {
        return (!TextUtils.isEmpty(target) && Patterns.EMAIL_ADDRESS.matcher(target).matches());
    }
}
