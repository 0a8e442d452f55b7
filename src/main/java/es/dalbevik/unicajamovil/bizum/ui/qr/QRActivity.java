/*
 * Drives one QR screen from a chain of LiveData observers. onCreate builds the QR and session view
 * models, subscribes to them and asks QRViewModel for a code. Each AlertResult that arrives is
 * drawn as a bitmap, its server date becomes startTime and the countdown restarts. The timer
 * lowers currentCount once per second and, on each whole minute, asks MainViewModel to refresh.
 * The refresh timestamp, measured against startTime, either resets currentCount to the seconds
 * really left or closes the screen. onResume asks for the same correction once a QR has been
 * drawn, and onDestroy stops the timer.
 */
package es.dalbevik.unicajamovil.bizum.ui.qr;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProviders;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.journeyapps.barcodescanner.BarcodeEncoder;

import es.unicajabanco.app.R;
import es.dalbevik.unicajamovil.bizum.ui.base.BizumBaseActivity;
import es.dalbevik.unicajamovil.common.util.StatusBarUtils;
import es.dalbevik.unicajamovil.common.viewmodel.MainViewModel;
import es.dalbevik.unicajamovil.components.toolbar.NormalButtonsHandler;
import es.dalbevik.unicajamovil.di.ViewModelFactory;
import es.dalbevik.unicajamovil.bizum.helpers.SessionValidator;

import java.util.EnumMap;
import java.util.Map;

/**
 * Shows the alert QR code under a 15-minute countdown, asks the bank for a new one when the
 * countdown ends, and closes when the server reports more than 900 seconds since the QR was issued.
 */
public class QRActivity extends BizumBaseActivity {

    /**
     * Image that receives the QR bitmap; package-private so QRActivity_ViewBinding can assign it
     * from the layout.
     */
    ImageView ivQR;

    /**
     * Shows the remaining time as mm:ss and is rewritten on every tick.
     */
    TextView tvCountDown;

    private QRViewModel viewModel;
    private MainViewModel sessionViewModel = null;
    /**
     * Set only once a QR bitmap has been placed in ivQR; onResume asks for a time correction only
     * while it is true.
     */
    private boolean qrGenerated = false;
    /**
     * Server date of the QR on screen, compared with refresh timestamps in milliseconds; assigned
     * from each AlertResult before the countdown restarts.
     */
    private Long startTime = null;
    /**
     * Seconds left for the current QR: reset to 900 when a countdown starts, lowered by one per
     * tick, and overwritten by the refresh observer.
     */
    private int currentCount = 0;
    private CountDownTimer countDownTimer;

    /**
     * Splits currentCount into whole minutes and remaining seconds, each padded to two digits: 900
     * gives "15:00" and 125 gives "02:05".
     */
    private String formatCountDown() {
        int minutes = currentCount / 60;
        int seconds = currentCount % 60;
        return String.format("%02d:%02d", minutes, seconds);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_bizum_qr;
    }

    @Override
    protected void initViewModels() {
        StatusBarUtils.setStatusBarColor(this, R.color.verdeOscuro, true);
        // Without a toolbar only the status bar colour is applied.
        if (unicajaBancoToolBar == null) return;

        unicajaBancoToolBar.setNormalText(getString(R.string.qr_label_toolbar));
        unicajaBancoToolBar.setNormalDrawableOutsideButton(androidx.core.content.ContextCompat.getDrawable(this, R.drawable.va_close));
        unicajaBancoToolBar.setNormalBackgroundColor(androidx.core.content.ContextCompat.getColor(this, R.color.verdeOscuro));
        unicajaBancoToolBar.setNormalForegroundColor(androidx.core.content.ContextCompat.getColor(this, R.color.white));
        // The right-hand close button ends the screen, the back button goes through the normal
        // back handling, and the other right button does nothing.
        unicajaBancoToolBar.setNormalButtonsHandler(new NormalButtonsHandler() {
            @Override
            public void onRightLeftClick() {
            }

            @Override
            public void onRightRightClick() {
                finish();
            }

            @Override
            public void onBackClick() {
                onBackPressed();
            }
        });

    }

    private void createViewModels() {

        // QRViewModel needs the app factory because it takes an API repository; MainViewModel
        // comes from the default factory and is scoped to this activity.
        viewModel = ViewModelProviders.of(this, ViewModelFactory.create(getApplicationContext())).get(QRViewModel.class);
        sessionViewModel = ViewModelProviders.of(this).get(MainViewModel.class);

    }

    private void observeViewModel() {
        viewModel.getLoading().observe(this, loading -> {
            if (loading != null) {
                setLoading(loading);
            }
        });

        viewModel.getErrorData().observe(this, e -> {
            if (e != null) {
                handleError(e);
            }
        });

        viewModel.getResultData().observe(this, resultError -> {
            if (resultError != null) {
                showError(resultError);
            }
        });

        // The session check result is handed to SessionValidator, which decides how the screen
        // reacts to it.
        viewModel.getStateLiveData().observe(this, errorMessage -> SessionValidator.handleSessionResult(this, errorMessage));

        viewModel.getQrLiveData().observe(this, alertResult -> {
            if (alertResult != null) {
                generateQr(alertResult.getData());
                // startTime is set here, before startCountDown, so the minute refreshes that the
                // timer triggers have a base to measure against.
                startTime = alertResult.getServerDate();
                startCountDown();
            }
        });

        sessionViewModel.getRefreshResult().observe(this, refreshResult -> {
            // A zero or negative timestamp is ignored. For example, a timestamp 300,500 ms after
            // startTime gives time 300, because integer division drops the 500 ms. currentCount
            // then becomes 600 and the display reads 10:00. At 901 seconds or more the screen
            // closes.
            if (refreshResult != null && refreshResult.getTimestamp() > 0) {
                int time = (int) ((refreshResult.getTimestamp() - startTime) / 1000);
                if (time > 900) {
                    finish();
                } else {
                    currentCount = (900 - time);
                }
            }
        });

        sessionViewModel.getMessage().observe(this, e -> {
            if (e != null) {
                // Only the expired-session code logs the user out; any other message is shown as
                // an error and the screen stays open.
                if (("ses-caducada").equals(e.getCode())) {
                    logoutWithMessage(getString(R.string.session_was_closed_by_remote_message));
                } else {
                    showError(e);
                }
            }
        });

    }

    private void startCountDown() {
        // The timer itself always ends 15 minutes after start, whatever currentCount has been
        // corrected to meanwhile. A countdown still running for an earlier QR stops first.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        // 15 × 60 × 1000 = 900,000 ms in total, with one tick every 1000 ms.
        countDownTimer = new CountDownTimer(1000 * 60 * 15, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                currentCount--;
                // Fires whenever the count reaches a multiple of 60 (840, 780 … 0), so the server
                // time is checked about once a minute and currentCount can be pulled back into
                // line.
                if (currentCount % 60 == 0) {
                    sessionViewModel.refresh();
                }
                tvCountDown.setText(formatCountDown());
            }

            @Override
            public void onFinish() {
                // the QR has lapsed: a new one from the bank, which starts its own countdown
                viewModel.loadQr();
            }
        };
        // 900 seconds: the same span as the timer and the same limit the refresh observer checks
        // against.
        currentCount = (1000 * 60 * 15 / 1000);
        countDownTimer.start();
    }

    private void generateQr(String content) {

        try {
            // Format qr content
            int width = getResources().getConfiguration().screenWidthDp - 64;
            // The QR is encoded at the screen width in dp minus 64, and the view is sized to that
            // many dp converted to pixels, so the bitmap is scaled to fit. For example,
            // screenWidthDp 360 gives a 296 × 296 matrix and a view of dpToPx(296) pixels each
            // way.
            int qrContentWidth = StatusBarUtils.dpToPx(getResources(), width);

            Map<EncodeHintType, Integer> hintsMap = new EnumMap<>(EncodeHintType.class);
            // A margin of 0 leaves no blank border around the code inside the matrix.
            hintsMap.put(EncodeHintType.MARGIN, 0);

            MultiFormatWriter multiFormatWriter = new MultiFormatWriter();
            BitMatrix bitMatrix = multiFormatWriter.encode(content, BarcodeFormat.QR_CODE, width, width, hintsMap);
            BarcodeEncoder barcodeEncoder = new BarcodeEncoder();
            Bitmap bitmap = barcodeEncoder.createBitmap(bitMatrix);

            // Width and height are both set to the same value so the image stays square.
            ivQR.getLayoutParams().height = qrContentWidth;
            ivQR.getLayoutParams().width = qrContentWidth;
            ivQR.setImageBitmap(bitmap);
            qrGenerated = true;

        } catch (WriterException e) {
            // On an encoding failure nothing is drawn and qrGenerated keeps its value; the
            // observer still goes on to set startTime and start the countdown.
            e.printStackTrace();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The view models must exist before they are observed, and loadQr uses the QR view model
        // created here.
        createViewModels();
        observeViewModel();
        viewModel.loadQr();
    }

    @Override
    public String getScreenName() {
        return "activity_screen_qr";
    }

    @Override
    public void onResume() {
        super.onResume();
        // A refresh on each return to the foreground lets the refresh observer correct
        // currentCount against server time, or close an expired QR.
        if (qrGenerated) {
            sessionViewModel.refresh();
        }
    }

    @Override
    protected void onDestroy() {
        // A countdown left running would go on refreshing and reloading the QR for a closed screen
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        super.onDestroy();
    }
}
