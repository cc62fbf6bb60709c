package com.telririo;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.DrawerLayout;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.startapp.android.publish.StartAppSDK;

import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.ExecutionException;

import org.json.JSONException;

/**
 * Main screen: loads the current matchday from the server, fills the side drawer and keeps the
 * push registration in SharedPreferences up to date. It receives the registration id from
 * RegistrationTask through ResultCallback.
 */
public class MainTelriRio extends android.support.v7.app.AppCompatActivity implements ResultCallback
{
	// URL del servidor
	private static String serverUrl = "";
		
	// Parámetros de usuario API
	private static String apiUser = "";
	private static String apiPassword = "";
	
	// Variables
	private Integer matchdayNumber;
	private String registrationId;
	Matchday matchday;
	public Option user;
	public ApiClient api;
	private MainTelriRio mainActivity;
	private DrawerLayout drawerLayout;
	private ListView drawerMenu;
	private String[] menuTitles;
	private CharSequence mainTitle;
	private CharSequence drawerOpenTitle;
	private android.support.v4.app.ActionBarDrawerToggle drawerToggle;
	private Context appContext;
    private String accountName = ""; // Cuenta de Google
    
    // Sender ID de GCM
    String SENDER_ID = "YOUR_GCM_SENDER_ID";
    
    // TAG para la depuracion
    private String TAG = "GCM DEBUG";
    
    // Version de la app
    private String appVersion = "1.0";

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mainlayout);
		
		// Guardo el this
		mainActivity = this;
		
		// Obtiene y guarda los parámetros de usuario del API de los recursos
		serverUrl = getString(R.string.servidor);
		apiUser = getString(R.string.api_user);
		apiPassword = getString(R.string.api_password);
		
		// Obtiene el contexto de la aplicación
		appContext = getApplicationContext();
		
		// Si hay mensaje, lo muestro
		String msg = (String) getIntent().getSerializableExtra("msg");
		
		if(msg != null)
			Log.i("INTENT", msg);
		
		if(msg != null)
		{
			final AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);
			
		      dialogBuilder.setMessage(msg).setTitle("Notificación");
		      dialogBuilder.setPositiveButton("OK", new DialogInterface.OnClickListener()
		      {
		         public void onClick(DialogInterface dialog, int which)
		         {
		             // do nothing
		         }
		      });
		    AlertDialog alrt = dialogBuilder.create();
		    alrt.show();
		}
		
		// StartApp
		StartAppSDK.init(this, getString(R.string.developeridstartapp), getString(R.string.aplicationidstartapp), true);
		
		// Obtiene la versión de la app
		try {
			// If the lookup fails, appVersion keeps its "1.0" default, and that value is sent to
			// the API.
			appVersion = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e1) {
			e1.printStackTrace();
		}
		
		// The drawer lists these two entries, and their order matches the positions handled in the
		// click listener.
		menuTitles = new String[]{getString(R.string.Menu1),getString(R.string.Menu2)};
	    drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
	    drawerMenu = (ListView) findViewById(R.id.drawermenu);
	    drawerMenu.setAdapter(new ArrayAdapter<String>(getSupportActionBar().getThemedContext(),android.R.layout.simple_list_item_1, menuTitles));
	    
	    drawerMenu.setOnItemClickListener(new ListView.OnItemClickListener()
	    {
	        @Override
	        public void onItemClick(AdapterView parent, View view, int position, long id)
	        {
	            Fragment fragment = null;
	            
	            // Si tengo jornada guardada y hay red
	            if (matchday != null && isNetworkAvailable(appContext))
	            {
	            	switch (position)
		            {
		                case 0:
		                    fragment = new JornadaFragment(matchday, mainActivity);
		                    break;
		                case 1:
		                    fragment = new ResultsFragment(mainActivity);
		                    break;
		                case 2:
		                    fragment = new AboutFragment();
		                    break;
		            }
	            }
	            else
	            {
	            	fragment = new NoRedFragment();
	            }

	            getSupportFragmentManager().beginTransaction().replace(R.id.frameprincipal, fragment).commit();
	            drawerMenu.setItemChecked(position,true);
	            // The title follows the chosen entry and is shown again when the drawer closes.
	            mainTitle = menuTitles[position];
	            getSupportActionBar().setTitle(mainTitle);
	            drawerLayout.closeDrawer(drawerMenu);
	        }
	    });
	    
	    // Both titles start as the activity title; mainTitle then follows the chosen section,
	    // while drawerOpenTitle stays fixed.
	    mainTitle = drawerOpenTitle = getTitle();
        drawerToggle = new android.support.v4.app.ActionBarDrawerToggle(this,drawerLayout,
                R.drawable.ic_navigation_drawer, R.string.drawer_open, R.string.drawer_close)
        {
            @Override
            public void onDrawerClosed(View drawerView) {
                MainTelriRio.this.getSupportActionBar().setTitle(mainTitle);
                android.support.v4.app.ActivityCompat.invalidateOptionsMenu(MainTelriRio.this);
            }

            @Override
            public void onDrawerOpened(View drawerView) {
                MainTelriRio.this.getSupportActionBar().setTitle(drawerOpenTitle);
                android.support.v4.app.ActivityCompat.invalidateOptionsMenu(MainTelriRio.this);
            }
        };
        
        drawerLayout.setDrawerListener(drawerToggle);
        
        // Configura la barra de acción
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        
		// Si hay acceso a Internet
        if(isNetworkAvailable(appContext))
        {
        	// Any exception caught below is logged. They all come before matchday is assigned, so
        	// matchday stays null, and the start and the drawer entries fall back to NoRedFragment.
        	try
			{
        		// Crea el objeto API
				api = new ApiClient(new URL(serverUrl), apiUser, apiPassword, this);
				api.setApiVersion(appVersion);
				
				AccountManager manager = AccountManager.get(getApplicationContext()); 
				Account[] accounts = manager.getAccountsByType("com.google");
				// accountName has to be set before getRegistrationId, which compares it with the
				// stored user.
				// Without a Google account there is no user to look up or register.
				if (accounts.length > 0)
				{
					accountName = accounts[0].name;
				
					// Obtenemos el usuario
					user = api.getUser(accountName);
				}
		
				// Obtenemos la jornada actual
				matchdayNumber = api.getCurrentMatchday();
				
				// Obtenemos la informacion de la jornada
				matchday = api.getMatchday(matchdayNumber);
				
				// Obtiene el registration ID guardado (si existe)
				registrationId = getRegistrationId(appContext);
				
				// Comprueba si se ha encontrado un registration ID
				if (accounts.length > 0 && (registrationId.equals("") || user == null))
				{
					// No hay registration ID válido o el usuario no existe.
				
					// Registro asincrono usuario
					RegistrationTask rt = new RegistrationTask(getApplicationContext());
					// The id comes back in onResult on the main thread once the background fetch
					// ends.
					rt.listener = (ResultCallback)this;
					rt.execute(accountName);
				}
	        	
				JornadaFragment fragment = new JornadaFragment(matchday, this);
				getSupportFragmentManager().beginTransaction().replace(R.id.frameprincipal, fragment).commit();
				drawerMenu.setItemChecked(0, true);
				mainTitle = menuTitles[0];
		        getSupportActionBar().setTitle(mainTitle);
		        drawerLayout.closeDrawer(drawerMenu);
		        
		        String PREFS_FIRST_RUN = "firstRunApp";
				// The first-run flag shares this preferences file with the registration data.
				SharedPreferences settings = getSharedPreferences(MainTelriRio.class.getSimpleName(), 0);
				// The default "YES" makes the branch below run on the first launch only; it writes
				// "NO", so later launches skip it.
				String estado = settings.getString(PREFS_FIRST_RUN, "YES");

				if(estado.equals("NO"))
				{
					// Si ya se ha ejecutado la App, no se muestra el menu deslizable
				}
				else
				{
					drawerLayout.openDrawer(drawerMenu);
					SharedPreferences.Editor editor = settings.edit();
					editor.putString(PREFS_FIRST_RUN, "NO");
					editor.commit();
				}
			}
			catch (MalformedURLException e)
			{
				e.printStackTrace();
			} catch (JSONException e) {
				e.printStackTrace();
			} catch (InterruptedException e) {
				e.printStackTrace();
			} catch (ExecutionException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
			if (matchday == null)
				getSupportFragmentManager().beginTransaction().replace(R.id.frameprincipal, new NoRedFragment()).commit();
        }
        else
        {
        	// Si no hay acceso a Internet
        	NoRedFragment fragment = new NoRedFragment();
			getSupportFragmentManager().beginTransaction().replace(R.id.frameprincipal, fragment).commit();
			drawerMenu.setItemChecked(0, true);
			mainTitle = menuTitles[0];
	        getSupportActionBar().setTitle(mainTitle);
	        drawerLayout.closeDrawer(drawerMenu);
        }
	}
	
	// Menú de opciones
	@Override
	public boolean onCreateOptionsMenu(Menu menu)
	{
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.main, menu);
		return true;
	}
	
	// MenuItem button menú deslizable
	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{
		if (drawerToggle.onOptionsItemSelected(item)) {
            return true;
	    }
		switch (item.getItemId()) {
		 
        case 1:
        	
            return true;
 
        default:
            break;
		}
	    return super.onOptionsItemSelected(item);
	}
	
	// Prepara el menú de opciones
	@Override
    public boolean onPrepareOptionsMenu(Menu menu)
	{
        drawerLayout.isDrawerOpen(drawerMenu);
        return super.onPrepareOptionsMenu(menu);
    }
	
	// Drawer toggle
	@Override
    protected void onPostCreate(Bundle savedInstanceState)
	{
        super.onPostCreate(savedInstanceState);
        drawerToggle.syncState();
    }
	
	// Configuración drawer
	@Override
    public void onConfigurationChanged(Configuration newConfig)
	{
        super.onConfigurationChanged(newConfig);
        drawerToggle.onConfigurationChanged(newConfig);
    }
	
	// PushNotifications
	private static int getAppVersionCode(Context context)
	{
	    try
		{
	        PackageInfo packageInfo = context.getPackageManager().getPackageInfo(
	                context.getPackageName(), 0);
	        return packageInfo.versionCode;
	    }
		catch (PackageManager.NameNotFoundException e)
		{
	        throw new RuntimeException("Error al obtener versión: " + e);
	    }
	}
	
	// Obtiene el registration ID guardado en la configuración
	private String getRegistrationId(Context context)
	{
		SharedPreferences prefs = getSharedPreferences(MainTelriRio.class.getSimpleName(), Context.MODE_PRIVATE);
		String registrationId = prefs.getString("registration_id", "");
		
		if (registrationId.length() == 0)
		{
			// Registration ID no encontrado
			Log.d(TAG, "Registro GCM no encontrado.");
			return "";
		}
		
		// Comprueba el usuario, la version y la caducidad guardados
		String registeredUser = prefs.getString("user", "user");
		int registeredVersionCode = prefs.getInt("appVersion", Integer.MIN_VALUE);
		// The -1 default makes a missing expiry count as already expired.
		long expirationTime = prefs.getLong("onServerExpirationTimeMs", -1);
		
		// The formatted date is used only in the log line.
		DateFormat sdf = new SimpleDateFormat("dd/MM/yyyy HH:mm", Locale.getDefault());
		String expirationDate = sdf.format(new Date(expirationTime));
		
		Log.d(TAG, "Registro GCM encontrado (usuario=" + registeredUser +
                ", version=" + registeredVersionCode +
                ", expira=" + expirationDate + ")");
		
		if (registeredVersionCode != getAppVersionCode(context))
		{
			// Nueva version de la app
			Log.d(TAG, "Nueva versión de la aplicación.");
			return "";
		}
		else if (System.currentTimeMillis() > expirationTime)
		{
			// Registro caducado
			Log.d(TAG, "Registro GCM expirado.");
			return "";
		}
		else if (!accountName.equals(registeredUser))
		{
			// Nuevo nombre de usuario
			Log.d(TAG, "Nuevo nombre de usuario.");
			return "";
		}
		
		// Todo correcto
		return registrationId;
	}
	
	// Guarda el registro (ID junto a la versión de la app)
	private void storeRegistration(Context context, String accountName, String registrationId)
	{
		final SharedPreferences prefs = getSharedPreferences(MainTelriRio.class.getSimpleName(), Context.MODE_PRIVATE);
		int appVersion = getAppVersionCode(context);
		// 1000 * 60 * 60 * 24 * 7 = 604,800,000 ms, which fits in an int, so this int product does
		// not overflow before widening to long.
		final long DEFAULT_LIFESPAN_MS = 1000 * 60 * 60 * 24 * 7; // 1 Semana (7 dias)
		SharedPreferences.Editor editor = prefs.edit();
		editor.putString("user", accountName);
		editor.putString("registration_id", registrationId);
		editor.putInt("appVersion", appVersion);
		// Expiry is the write time plus one week; after that, getRegistrationId rejects the id.
		editor.putLong("onServerExpirationTimeMs", System.currentTimeMillis() + DEFAULT_LIFESPAN_MS);
		editor.commit();
	}
	
	/**
	 * Fetches the registration id off the main thread and hands it to listener in onPostExecute,
	 * on the main thread. listener must be assigned before execute().
	 */
	public class RegistrationTask extends AsyncTask<String, Integer, String>
	{
		private String TAG = "DEBUGEANDO";
		public ResultCallback listener = null;
		
		// Atributos
		private Context context;
		
		public RegistrationTask(Context context)
		{
			this.context = context;
		}
		
		protected String fetchRegistrationId(String... params)
		{
			// On IOException, this "" is what reaches the listener.
			String registrationId = "";
			com.google.android.gms.gcm.GoogleCloudMessaging gcm = com.google.android.gms.gcm.GoogleCloudMessaging.getInstance(context);
			try
			{
				registrationId = gcm.register(SENDER_ID);
				Log.i(TAG, "Registration ID obtenido");
			}
			catch (IOException e)
			{
				e.printStackTrace();
			}
			return registrationId;
		}
		
		@Override
		protected void onProgressUpdate(Integer... params)
		{
			updateProgress(params);
		}
		
		@Override
		protected void onPostExecute(String result)
		{
			notifyListener(result);
		}
		
		protected void updateProgress(Integer... params) {
		}
		
		protected void notifyListener(String result) {
			listener.onResult(result);
		}
		
		@Override
		protected String doInBackground(String... params)
		{
			return fetchRegistrationId(params);
		}
	}
	
	// Registro de usuario en servidor
	private boolean registerUser(String account, String registrationId) throws JSONException, InterruptedException, ExecutionException, IOException
	{
		boolean result;
		user = api.getUser(account);
		if(user == null)
		{
			// No existe el usuario -> crea nueva entrada
			user = new Option(account, registrationId, true, true);
			
			result = api.createUser(user);
			
			if(result)
				storeRegistration(appContext, user.getName(), registrationId);
			
			Log.d("ADDED", "Added new user " + user.getName());
		} else {
			// Ya existe el usuario -> actualiza el registrationId
			// (a failed fetch gives "", and the server keeps the one it has)
			if (!registrationId.equals(""))
				user.setDescription(registrationId);
			
			result = api.updateUser(user);
			
			if(result)
				storeRegistration(appContext, user.getName(), registrationId);
			
			Log.d("UPDATE", "Update user " + user.getName());
		}
		
		return result;
	}
	
	/**
	 * result is "" when the fetch failed and is passed on unchanged. The first Google account is
	 * used, the same one onCreate read.
	 */
	@Override
	public void onResult(String result)
	{
		// Busca el nombre de la cuenta de Google
		AccountManager manager = AccountManager.get(getApplicationContext()); 
		Account[] accounts = manager.getAccountsByType("com.google");
		String accountName = accounts[0].name;

		// Registra al usuario
		try
		{
			Boolean registrado = registerUser(accountName, result);
		}
		catch (JSONException e)
		{
			e.printStackTrace();
		}
		catch (InterruptedException e)
		{
			e.printStackTrace();
		}
		catch (ExecutionException e)
		{
			e.printStackTrace();
		}
		catch (IOException e)
		{
			e.printStackTrace();
		}
	}
	
	// Comprueba si hay conexión de red
	public boolean isNetworkAvailable(Context context)
	{
		ConnectivityManager cm = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        // Tengo ya Internet ??
        boolean isConnected = activeNetwork != null && activeNetwork.isConnectedOrConnecting();

        return isConnected;
	}
}
