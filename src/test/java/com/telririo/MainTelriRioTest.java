package com.telririo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.ListView;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;

@RunWith(TelriRioRunner.class)
public class MainTelriRioTest {

    private HttpServer api;

    @Before
    public void setUp() throws Exception {
        api = Device.startApi();
        Device.addGoogleAccount();
    }

    @After
    public void tearDown() {
        api.stop(0);
    }

    @Test
    public void startShowsCurrentMatchday() {
        MainTelriRio main = Device.start();
        assertEquals("Jornada", main.getSupportActionBar().getTitle());
        ListView list = main.findViewById(R.id.list);
        assertEquals(5, list.getAdapter().getCount());
        android.view.View row = list.getAdapter().getView(0, null, list);
        assertEquals("Real Madrid", ((TextView) row.findViewById(R.id.text)).getText().toString());
        assertEquals("2-1", ((TextView) row.findViewById(R.id.resultadoprincipal)).getText().toString());
        assertTrue(main.team.getNumber() == 12);
    }
}
