/*
 * Produces a fixed list of twenty placeholder categories on a background thread after a two-second
 * delay, using AsyncTask. The callback receives onStartLoading before the work starts, then
 * onLoadEnded with the list once it completes; AsyncTask runs both of these callbacks on the UI
 * thread.
 */
package com.vellaza.core.repositories.local;

import android.os.AsyncTask;

import com.vellaza.core.interfaces.IContentLoaderCallback;
import com.vellaza.core.models.Category;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class CategoryRepository extends AsyncTask<Void, Void, List<Category>> {

    private IContentLoaderCallback<List<Category>> callback;

    public CategoryRepository(IContentLoaderCallback<List<Category>> callback) {
        this.callback = callback;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();

        callback.onStartLoading();
    }

    @Override
    protected List<Category> doInBackground(Void... voids) {
        try {
            // The delay runs off the UI thread; an interrupt is only logged, and loading
            // continues.
            TimeUnit.SECONDS.sleep(2);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }

        List<Category> categories = new ArrayList<>();
        for (int i = 0; i < 20; i++) {
            Category category = new Category();
            // Ids and names are one-based: index 0 gives id 1 and name "Kategoria 1".
            category.mId = i + 1;
            category.mName = "Kategoria " + (i + 1);
            categories.add(category);
        }
        return categories;
    }

    @Override
    protected void onPostExecute(List<Category> categories) {
        super.onPostExecute(categories);
        // Success is always reported as true, since doInBackground has no failure path.
        callback.onLoadEnded(true, categories);
    }
}
