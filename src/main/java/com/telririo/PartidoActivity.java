/*
 * Shows one match passed in the launching intent under "partidus", opening with MatchFragment in
 * the contenedorpartido container. The options menu swaps that container between MatchFragment,
 * MatchFragment2 and EventsFragment, each time showing the banner and a toast. The comuniazo item
 * shows the interstitial ad and opens a web page only once the ad is hidden.
 */
package com.telririo;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.Toast;

import com.startapp.android.publish.Ad;
import com.startapp.android.publish.AdDisplayListener;
import com.startapp.android.publish.StartAppAd;
import com.startapp.android.publish.banner.Banner;

public class PartidoActivity extends android.support.v7.app.AppCompatActivity {
	
	/**
	 * Read once in onCreate; getSerializableExtra gives null if the extra is absent, and every
	 * fragment built here receives this same object.
	 */
	private Match match;
	private StartAppAd interstitialAd;
	private Banner banner;
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		 getMenuInflater().inflate(R.menu.menupartido, menu);
			return true;
	}
	
	@Override 
	public boolean onOptionsItemSelected(MenuItem mi) {
		 switch (mi.getItemId()) {
		 
			case R.id.action_partido:
				// Each case replaces whatever the container holds, so only one of the three views
				// is on screen at a time.
				MatchFragment match1 = new MatchFragment(match, this);
				getSupportFragmentManager().beginTransaction().replace(R.id.contenedorpartido, match1).commit();
				banner.showBanner();
				Toast.makeText(this, "Puntos Comunio", Toast.LENGTH_SHORT).show();
			break;
			
			case R.id.action_futmondo:
				MatchFragment2 match2 = new MatchFragment2(match, this);
				getSupportFragmentManager().beginTransaction().replace(R.id.contenedorpartido, match2).commit();
				banner.showBanner();
				Toast.makeText(this, "Puntos Futmondo", Toast.LENGTH_SHORT).show();
			break;
			
			case R.id.action_eventos:
				EventsFragment eventos = new EventsFragment(match,this);
				getSupportFragmentManager().beginTransaction().replace(R.id.contenedorpartido, eventos).commit();
				banner.showBanner();
				Toast.makeText(this, "Eventos", Toast.LENGTH_SHORT).show();
			break;
			
			case R.id.action_comuniazo:
				// Anuncio intersticial
				interstitialAd.showAd(
					new AdDisplayListener()
					{
						@Override
						public void adHidden(Ad ad)
						{
							final Intent myIntent = new Intent(Intent.ACTION_VIEW);
							myIntent.setData(Uri.parse("http://www.comuniazo.com/comunio/puntos"));
						    startActivity(myIntent);
						}
						
						@Override
						public void adDisplayed(Ad ad) { }
						
						@Override
						public void adClicked(Ad ad) { }
					}
				);
			break;
			
			default:
			break;
		 }
		// Returns true for every item, unknown ids included, so super.onOptionsItemSelected is
		// never called.
		return true;
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.partido_content);
		
		interstitialAd = new StartAppAd(this);
	    banner = (Banner) findViewById(R.id.startAppBanner);
		
		match = (Match) getIntent().getSerializableExtra("partidus");
		
		// Same fragment as the action_partido item, shown by default on start.
		MatchFragment match1 = new MatchFragment(match, this);
		getSupportFragmentManager().beginTransaction().replace(R.id.contenedorpartido, match1).commit();
		
		// Anuncio intersticial
        interstitialAd.showAd();
        interstitialAd.loadAd();
	}
}
