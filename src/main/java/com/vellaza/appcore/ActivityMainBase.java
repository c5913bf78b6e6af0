/*
 * Base for the main activity. It runs fullscreen and fetches a list of app ads in the background
 * on creation and on each back press. The latest result is kept in exitResponse for subclasses. On
 * resume it rechecks connectivity and shows the no-internet message when offline.
 */
package com.vellaza.appcore;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.WindowManager;

import androidx.viewbinding.ViewBinding;

import com.vellaza.appcore.dagger.AppComponentKt;
import com.vellaza.appcore.preview.BasePreviewActivity;
import com.vellaza.core.models.response.AppAdResponse;
import com.vellaza.core.repositories.retrofit.AppAdRepository;

import java.util.List;
import java.util.Random;

import pl.obsavo.network.experimental.builder.OperationBuilderImpl;

public abstract class ActivityMainBase<T extends ViewBinding> extends BasePreviewActivity<T> {

    private boolean mIsFirstBackClick = true;
    protected List<AppAdResponse> exitResponse = null;

    protected void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate runs, so the window has the flag from the start.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
        tryLoadExitMessage();
    }

    private void tryLoadExitMessage() {
        new OperationBuilderImpl()
                .forService(AppAdRepository.class)
                .executeMethod((repository, repositories) -> {
                    // The request string comes from the polecane_wyjdz resource. [GID] and
                    // [LICZNIK] get random values from 0 to 99, [JEZYK] gets the device language
                    // from the app component, and the app id is inserted after each "app=". For
                    // example, wartGID 7 and wartLICZ 42 put "7" and "42" in place of the
                    // placeholders.
                    Random random = new Random();
                    int wartLICZ = random.nextInt(100);
                    int wartGID = random.nextInt(100);
                    String polecane_wyjdz = getString(R.string.polecane_wyjdz)
                            .replace("[GID]", String.valueOf(wartGID))
                            .replace("[LICZNIK]", String.valueOf(wartLICZ))
                            .replace("[JEZYK]", AppComponentKt.getDaggerAppComponent().getDeviceLanguage());
                    polecane_wyjdz = polecane_wyjdz.replace("app=", "app=" + getString(R.string.id_app));
                    return repository.getAdApp(polecane_wyjdz);
                })
                .onResult(result -> this.exitResponse = result)
                .onFailure(f -> this.exitResponse = null)
                .skipProgress()
                .build()
                .execute(null);
    }

    public void onBackPressed() {
        tryLoadExitMessage();
    }

    private void goToWallpaperUrl(String url) {
        // Finishes this activity, then hands the URL to whatever app handles ACTION_VIEW.
        this.finish();
        startActivity(new Intent(Intent.ACTION_VIEW,
                Uri.parse(url)));
    }

    @Override
    protected void onResume() {
        super.onResume();
        mIsFirstBackClick = true;
        isOnline = ApplicationBase.isOnline();
        if (!isOnline) {
            showNoInternetMessage();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return super.onOptionsItemSelected(item);
    }
}
