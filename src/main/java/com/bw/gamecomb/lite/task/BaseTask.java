/*
 * Wraps AsyncTask so that each subclass supplies only runInBackground, which runs on the worker
 * thread, and optionally onResult, which runs on the UI thread with that method's string result. A
 * spinner ProgressDialog is built in the constructor, shown in onPreExecute, given new text
 * through publishProgress and onProgressUpdate, and dismissed in onPostExecute or onCancelled.
 * Each dialog call is wrapped in try/catch and gated on showDialog and on the context being an
 * Activity that is not finishing, so a plain Context runs the task with no dialog.
 */
package com.bw.gamecomb.lite.task;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;

import com.bw.gamecomb.lite.SdkConfig;
import com.bw.gamecomb.lite.util.Logger;

/**
 * 封装了一个AsyncTask。处理 ProgressDialog，在后台线程调用 runInBackground()，在UI thread调用 onResult()
 */
public abstract class BaseTask extends AsyncTask<String, String, String> {
    /**
     * Fixed at construction; when false, no dialog is ever built or shown.
     */
    protected boolean showDialog;
    protected ProgressDialog progressDialog;
    protected Context context;

    /**
     * Subclasses MUST implement this, which runs inside background thread.
     */
    protected abstract String runInBackground(String... params);

    /**
     * Subclasses MAY override this to know whether the background operation was
     * executed successfully or not.
     */
    protected void onResult(String resultCode) {
    }

    /**
     * The dialog is built only when showDialog is set and the context is an Activity that is not
     * finishing. Otherwise progressDialog stays null, so every later use checks first.
     */
    public BaseTask(Context c, boolean showDialog) {
        context = c;
        this.showDialog = showDialog;
        try {
            if (this.showDialog && isActivityAlive()) {//非activity不能设置进度条
                progressDialog = new ProgressDialog(context);
                progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                progressDialog.setCancelable(false);
            }
        } catch (Exception e) {
            Logger.info("new ProgressDialog error");
        }
    }


    @Override
    protected String doInBackground(String... params) {
        // Any exception from runInBackground is printed and becomes String.valueOf(-1), so
        // onResult still gets a string that parses as an int.
        try {
            return runInBackground(params);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return String.valueOf(-1);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        try {
            if (showDialog && isActivityAlive()) {
                progressDialog.setMessage(SdkConfig.getInstance().getLoadingText());
                progressDialog.show();
            }
        } catch (Exception e) {
            Logger.info("mProgressDialog.setMessage error");
        }
    }

    @Override
    protected void onPostExecute(String result) {
        super.onPostExecute(result);
        try {
            // onResult runs before the dismiss, and its exceptions are caught, so the dialog is
            // still closed afterwards.
            onResult(result);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            if (showDialog && progressDialog != null) {
                progressDialog.dismiss();
            }
        } catch (Exception e) {
            Logger.info("onPostExecute mProgressDialog.dismiss() error");
        }

    }

    @Override
    protected void onProgressUpdate(String... values) {
        super.onProgressUpdate(values);
        try {
            if (showDialog) {
                if (null != values && values.length > 0 && isActivityAlive()) {
                    progressDialog.setMessage(values[0]);
                }
            }
        } catch (Exception e) {
            Logger.info("mProgressDialog.setMessage(values[0]) error");
        }
    }

    @Override
    protected void onCancelled() {
        super.onCancelled();
        try {
            if (showDialog && progressDialog != null) {
                progressDialog.dismiss();
            }
        } catch (Exception e) {
            Logger.info("onCancelled mProgressDialog.dismiss() error");
        }
    }

    /**
     * A context that is not an Activity fails the cast, which is caught and logged, so the result
     * is false.
     */
    private boolean isActivityAlive() {
        boolean alive = false;
        try {
            if(!((Activity)context).isFinishing())
            alive = true;
        } catch (Exception e) {
            Logger.error("mContext is not a Activity");
        }
        return alive;
    }

}
