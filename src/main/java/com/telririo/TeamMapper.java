/*
 * Maps team names to slugs and crest drawables, two-letter codes to badge drawables, and point
 * totals to colors. Each lookup is a plain HashMap get on the exact string, so a team is listed
 * under several spellings and an unknown name gives null. The maps are built per instance, when a
 * TeamMapper is created.
 */
package com.telririo;

import android.graphics.Color;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;

public class TeamMapper {

    private final Map<String, Integer> crests;
    private final Map<String, Integer> badges;

    Map<String, String> slugs = new HashMap<String, String>(){{
        put("Almería", "almeria");
        put("Almeria", "almeria");
        put("Almer\ufffda", "almeria");
        put("Athletic", "athletic");
        put("Atlético", "atletico");
        put("Atletico", "atletico");
        put("Atl\ufffdtico", "atletico");
        put("Málaga", "malaga");
        put("Malaga", "malaga");
        put("M\ufffdlaga", "malaga");
        put("Espanyol", "espanyol");
        put("Barcelona", "barcelona");
        put("Levante", "levante");
        put("Getafe", "getafe");
        put("Celta", "celta");
        put("Real Madrid", "rmadrid");
        put("Granada", "granada");
        put("Betis", "betis");
        put("Elche", "elche");
        put("Rayo Vallecano", "rayo");
        put("Osasuna", "osasuna");
        put("Real Sociedad", "rsociedad");
        put("Sevilla", "sevilla");
        put("Valladolid", "valladolid");
        put("Villarreal", "villareal");
        put("Valencia", "valencia");
        put("Deportivo", "deportivo");
        put("Eíbar", "eibar");
        put("Eibar", "eibar");
        put("E\ufffdbar", "eibar");
        put("Cordoba", "cordoba");
        put("Córdoba", "cordoba");
        put("C\ufffdrdoba", "cordoba");
        put("Sporting", "sporting");
        put("Betis", "betis");
        put("Las Palmas", "laspalmas");
    }};

    {
        this.crests = new HashMap<String,Integer>(){{
            put("Almería", R.drawable.almeria);
            put("Almeria", R.drawable.almeria);
            put("Almer\ufffda", R.drawable.almeria);
            put("Athletic", R.drawable.athletic);
            put("Atlético", R.drawable.atletico);
            put("Atletico", R.drawable.atletico);
            put("Atl\ufffdtico", R.drawable.atletico);
            put("Málaga", R.drawable.malaga);
            put("Malaga", R.drawable.malaga);
            put("M\ufffdlaga", R.drawable.malaga);
            put("Espanyol", R.drawable.espanyol);
            put("Barcelona", R.drawable.barcelona);
            put("Levante", R.drawable.levante);
            put("Getafe", R.drawable.getafe);
            put("Celta", R.drawable.celta);
            put("Real Madrid", R.drawable.rmadrid);
            put("Granada", R.drawable.granada);
            put("Betis", R.drawable.betis);
            put("Elche", R.drawable.elche);
            put("Rayo Vallecano", R.drawable.rayo);
            put("Osasuna", R.drawable.osasuna);
            put("Real Sociedad", R.drawable.rsociedad);
            put("Sevilla", R.drawable.sevilla);
            put("Valladolid", R.drawable.valladolid);
            put("Villarreal", R.drawable.villareal);
            put("Valencia", R.drawable.valencia);
            put("Deportivo", R.drawable.deportivo);
            put("Eíbar", R.drawable.eibar);
            put("Eibar", R.drawable.eibar);
            put("E\ufffdbar", R.drawable.eibar);
            put("Cordoba", R.drawable.cordoba);
            put("Córdoba", R.drawable.cordoba);
            put("C\ufffdrdoba", R.drawable.cordoba);
            put("Betis", R.drawable.betis);
            put("Sporting", R.drawable.sporting);
            put("Las Palmas", R.drawable.laspalmas);
        }};

        // Keyed by two-letter codes, not team names; getBadgeId gives null for any other code.
        this.badges = new HashMap<String,Integer>(){{
            put("PT", R.drawable.pt);
            put("MC", R.drawable.mc);
            put("DF", R.drawable.df);
            put("DL", R.drawable.dl);
        }};
    }

    public Integer getCrestId(String name){
        return this.crests.get(name);
    }

    /**
     * Returns null when the name has no entry, and fillRows stores that null as the slug. The name
     * and the result are logged under two tags.
     */
    public String getSlug(String name){
        Log.i("EQUIPO",name);
        Log.i("LOQUEDEVUELVE",String.valueOf(this.slugs.get(name)));
        return this.slugs.get(name);
    }

    public Integer getBadgeId(String name){
        return this.badges.get(name);
    }

    /**
     * Every integer falls into exactly one range, so the starting 0 is never returned. Negative
     * values, 0 to 5, 6 to 9, and 10 and up each get their own color. For example, 7 passes only
     * the third test and gives the color parsed from "#00B836".
     */
    public Integer getPointsColor(Integer i){

        Integer color = 0;
        //negativo
        if(i<0){
            color = Color.parseColor("#F50000");
        }
        //primeros
        if(i>=0 && i<=5){
            color = Color.parseColor("#FF9115");
        }
        //medio bajo
        if(i>=6 && i<=9){
            color = Color.parseColor("#00B836");
        }
        //resto
        if(i>=10){
            color = Color.parseColor("#1576FF");
        }

        return color;

    }

}
