/*
 * Runs one HTTP request off the UI thread and returns the body as a String, or the literal "ERROR"
 * when sending or reading fails. onPreExecute shows a blocking spinner, and doInBackground hands
 * the request to performRequest. onPostExecute passes the string to handleResult, which closes the
 * spinner and shows a toast on failure. ApiClient reads the same string through get().
 */
package com.telririo;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.widget.Toast;

import java.io.IOException;

import org.apache.http.HttpRequest;
import org.apache.http.HttpResponse;
import org.apache.http.ParseException;
import org.apache.http.auth.AuthScope;
import org.apache.http.auth.UsernamePasswordCredentials;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;

/**
 * A raw AsyncTask, so parameters and results travel as Object and are cast back in the overrides
 * below.
 */
public class RequestTask extends AsyncTask {
    ProgressDialog progressDialog;
    private HttpResponse response;
    private String username;
    private String password;
    private Context context;

    @Override
    protected Object doInBackground(Object[] httpRequests) {
        // The cast holds because ApiClient passes an HttpRequest array; an array created as
        // Object[] would throw ClassCastException.
        return performRequest((HttpRequest[])httpRequests);
    }

    @Override
    protected void onPostExecute(Object result) {
        handleResult((String)result);
    }

    @Override
    protected void onProgressUpdate(Object[] progress) {
        updateProgress((Integer[])progress);
    }

    public RequestTask(String username, String password, Context context){
        this.username = username;
        this.password = password;
        this.context = context;
    }

    /**
     * Only params[0] is sent. A new client per call carries the credentials for any host and port.
     * The status code is not checked, so a body from an HTTP error status is returned like any
     * other.
     */
    protected String performRequest(HttpRequest... params) {
        DefaultHttpClient client = new DefaultHttpClient();
        UsernamePasswordCredentials credentials = new UsernamePasswordCredentials(this.username, this.password);
        client.getCredentialsProvider().setCredentials(
                new AuthScope(AuthScope.ANY_HOST, AuthScope.ANY_PORT),
                credentials);

        try {
            response = client.execute((HttpUriRequest) params[0]);
        } catch (ClientProtocolException e) {
            e.printStackTrace();
            response = null;
        } catch (IOException e) {
            e.printStackTrace();
            response = null;
        }

        String respuesta;
        // A send failure and a body-read failure both collapse into the same marker.
        if(response == null){
            respuesta = "ERROR";
        }
        else {
            try {
                respuesta = EntityUtils.toString(response.getEntity());
            } catch (ParseException e) {
                e.printStackTrace();
                respuesta = "ERROR";
            } catch (IOException e) {
                e.printStackTrace();
                respuesta = "ERROR";
            }
        }
        // The body is read: the client's connections go with it.
        client.getConnectionManager().shutdown();

        return respuesta;
    }

    protected void updateProgress(Integer... progress) {}

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        progressDialog = new ProgressDialog(context);
        progressDialog.setMessage("Cargando...");
        // It cannot be cancelled, so the user waits until handleResult dismisses it.
        progressDialog.setCancelable(false);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.show();
    }

    protected void handleResult(String respuesta) {
        super.onPostExecute(respuesta);
        progressDialog.dismiss();
        // Reference comparison matches here because performRequest assigns the same interned
        // literal, while a received body whose text is ERROR shows no toast.
        if(respuesta == "ERROR") {
            Toast.makeText(this.context, "Error obteniendo datos", Toast.LENGTH_LONG).show();
        }
    }
}
