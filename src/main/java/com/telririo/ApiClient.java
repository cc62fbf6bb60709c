/*
 * Fetches matchday data and per-user notification settings from a REST service and turns the JSON
 * replies into Matchday, Match, Team, PlayerStats and Option objects. Each public request method
 * builds an Apache HttpClient request on baseUrl and tags it through addHeaders with the API
 * version and device. It then runs the request in a fresh RequestTask and blocks on get() for the
 * response string. The same credentials and Context go to every task, which uses them to
 * authenticate and to show its progress dialog and error toast. setApiVersion should run before
 * the first request, because every request sends the stored version.
 */
package com.telririo;

import android.content.Context;
import android.os.Build;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URL;
import java.util.ArrayList;
import java.util.concurrent.ExecutionException;

import org.apache.http.HttpRequest;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpPut;
import org.apache.http.entity.StringEntity;
import org.apache.http.message.BasicHeader;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ApiClient {
    /**
     * Prefix for every endpoint: paths are appended to its string form, so matchday 5 is requested
     * at baseUrl followed by /api/jornadas/5.
     */
    private URL baseUrl;
    /**
     * These credentials are handed to each RequestTask, which offers them to its HTTP client for
     * any host and port.
     */
    private String username;
    private String password;
    /**
     * Passed on to every RequestTask, which uses it for the progress dialog and the failure toast.
     */
    private Context context;

    /**
     * Sent as the apiversion header on every request; it stays null until setApiVersion runs.
     */
    private String apiVersion;

    public ApiClient(URL base, String username, String password, Context context){
        this.baseUrl = base;
        this.username = username;
        this.password = password;
        this.context = context;
    }

    public void setApiVersion(String version){
        this.apiVersion = version;
    }

    /**
     * Avoids repeating the manufacturer when the model already starts with it. Manufacturer M with
     * model "M 10" gives "M 10", and model "10" also gives "M 10". The prefix check is
     * case-sensitive.
     */
    public String getDeviceName() {
        String manufacturer = Build.MANUFACTURER;
        String model = Build.MODEL;
        if (model.startsWith(manufacturer)) {
            return model;
        } else {
            return manufacturer + " " + model;
        }
    }

    /**
     * addHeader appends rather than replaces, so calling this twice on one request would send each
     * header twice.
     */
    private void addHeaders(HttpRequest request){
        request.addHeader("apiversion", this.apiVersion);
        request.addHeader("os", "android");
        request.addHeader("Model", this.getDeviceName());
    }

    /**
     * Maps every entry of the partidos array to a Match. A match whose home object has a goals key
     * counts as played, and its scores and both squads are parsed. Otherwise the scores stay 0,
     * the squads stay empty and the fecha string becomes the note. A failed request yields the
     * "ERROR" string, which is not a JSON object, so the JSONObject constructor throws
     * JSONException.
     */
    public Matchday getMatchday(Integer matchday) throws JSONException, InterruptedException, ExecutionException, IOException {
        HttpGet get = new HttpGet(this.baseUrl.toString() + "/api/jornadas/" + matchday.toString());
        this.addHeaders(get);

        // A new task is needed for each call, because an AsyncTask instance can be executed only
        // once.
        RequestTask request = new RequestTask(this.username, this.password, this.context);
        // execute runs the request on a background thread, and get() blocks this thread until the
        // string is ready. Anything thrown in the background comes back as ExecutionException.
        String response = (String) request.execute(new HttpRequest[]{get}).get();

        Matchday matchDay = new Matchday();
        JSONObject object = new JSONObject(response);
        // The number arrives as text and goes through Integer.valueOf, which throws
        // NumberFormatException for non-numeric text.
        matchDay.setNumber(Integer.valueOf(object.getString("jornada")));
        JSONArray matchesJSON = new JSONArray();
        matchesJSON = object.getJSONArray("partidos");

        Integer homeGoals, awayGoals;
        for(Integer i=0; i < matchesJSON.length(); i++) {
            JSONObject home = matchesJSON.getJSONObject(i).getJSONObject("local");
            JSONObject away = matchesJSON.getJSONObject(i).getJSONObject("visitor");

            // Reset for each match so an unplayed match shows 0 to 0 instead of the previous
            // match's score.
            homeGoals = 0;
            awayGoals = 0;
            if(home.has("goals")) {
                homeGoals = home.getInt("goals");
                // The home object's goals key decides for both sides, so the away object must then
                // carry goals too, or getInt throws JSONException.
                awayGoals = away.getInt("goals");
            }

            Team homeTeam = new Team(home.getString("name"), homeGoals, new ArrayList<PlayerStats>(), new ArrayList<PlayerStats>());
            Team awayTeam = new Team(away.getString("name"), awayGoals, new ArrayList<PlayerStats>(), new ArrayList<PlayerStats>());

            // Same played-match test as above; unplayed matches keep the empty lists passed to the
            // Team constructors.
            if(home.has("goals")) {
                // Each player is built from four string fields, and three integer fields then go
                // to setPoints, setRating and setValue. Every element of the amarilla, gol and
                // asistencia arrays is added one at a time. The next three loops repeat this
                // mapping for the home substitutes array, the away titular array and the away
                // substitutes array, so a change here must be made in all four.
                JSONArray players = home.getJSONArray("titular");
                for (Integer c = 0; c < players.length(); c++) {
                    PlayerStats player = new PlayerStats(players.getJSONObject(c).getString("name"), players.getJSONObject(c).getString("position"),
                            players.getJSONObject(c).getString("points"), players.getJSONObject(c).getString("pointsfutmondo"));
                    player.setPoints(players.getJSONObject(c).getInt("roja"));
                    player.setRating(players.getJSONObject(c).getInt("sustitucion_in"));
                    player.setValue(players.getJSONObject(c).getInt("sustitucion_out"));
                    for (Integer j = 0; j < players.getJSONObject(c).getJSONArray("amarilla").length(); j++) {
                        player.addYellowCard(players.getJSONObject(c).getJSONArray("amarilla").getInt(j));
                    }
                    for (Integer j = 0; j < players.getJSONObject(c).getJSONArray("gol").length(); j++) {
                        player.addGoal(players.getJSONObject(c).getJSONArray("gol").getInt(j));
                    }
                    for (Integer j = 0; j < players.getJSONObject(c).getJSONArray("asistencia").length(); j++) {
                        player.addAssist(players.getJSONObject(c).getJSONArray("asistencia").getInt(j));
                    }
                    // Entries of titular go into getPlayers() and entries of substitutes into
                    // getSubstitutes(), both being the lists created for this team above.
                    homeTeam.getPlayers().add(player);
                }
                players = home.getJSONArray("substitutes");
                for (Integer c = 0; c < players.length(); c++) {
                    PlayerStats player = new PlayerStats(players.getJSONObject(c).getString("name"), players.getJSONObject(c).getString("position"),
                            players.getJSONObject(c).getString("points"), players.getJSONObject(c).getString("pointsfutmondo"));
                    player.setPoints(players.getJSONObject(c).getInt("roja"));
                    player.setRating(players.getJSONObject(c).getInt("sustitucion_in"));
                    player.setValue(players.getJSONObject(c).getInt("sustitucion_out"));
                    for (Integer j = 0; j < players.getJSONObject(c).getJSONArray("amarilla").length(); j++) {
                        player.addYellowCard(players.getJSONObject(c).getJSONArray("amarilla").getInt(j));
                    }
                    for (Integer j = 0; j < players.getJSONObject(c).getJSONArray("gol").length(); j++) {
                        player.addGoal(players.getJSONObject(c).getJSONArray("gol").getInt(j));
                    }
                    for (Integer j = 0; j < players.getJSONObject(c).getJSONArray("asistencia").length(); j++) {
                        player.addAssist(players.getJSONObject(c).getJSONArray("asistencia").getInt(j));
                    }
                    homeTeam.getSubstitutes().add(player);
                }

                // Same mapping again, now read from the away object into awayTeam.
                players = away.getJSONArray("titular");
                for (Integer c = 0; c < players.length(); c++) {
                    PlayerStats player = new PlayerStats(players.getJSONObject(c).getString("name"), players.getJSONObject(c).getString("position"),
                            players.getJSONObject(c).getString("points"), players.getJSONObject(c).getString("pointsfutmondo"));
                    player.setPoints(players.getJSONObject(c).getInt("roja"));
                    player.setRating(players.getJSONObject(c).getInt("sustitucion_in"));
                    player.setValue(players.getJSONObject(c).getInt("sustitucion_out"));
                    for (Integer j = 0; j < players.getJSONObject(c).getJSONArray("amarilla").length(); j++) {
                        player.addYellowCard(players.getJSONObject(c).getJSONArray("amarilla").getInt(j));
                    }
                    for (Integer j = 0; j < players.getJSONObject(c).getJSONArray("gol").length(); j++) {
                        player.addGoal(players.getJSONObject(c).getJSONArray("gol").getInt(j));
                    }
                    for (Integer j = 0; j < players.getJSONObject(c).getJSONArray("asistencia").length(); j++) {
                        player.addAssist(players.getJSONObject(c).getJSONArray("asistencia").getInt(j));
                    }
                    awayTeam.getPlayers().add(player);
                }
                players = away.getJSONArray("substitutes");
                for (Integer c = 0; c < players.length(); c++) {
                    PlayerStats player = new PlayerStats(players.getJSONObject(c).getString("name"), players.getJSONObject(c).getString("position"),
                            players.getJSONObject(c).getString("points"), players.getJSONObject(c).getString("pointsfutmondo"));
                    player.setPoints(players.getJSONObject(c).getInt("roja"));
                    player.setRating(players.getJSONObject(c).getInt("sustitucion_in"));
                    player.setValue(players.getJSONObject(c).getInt("sustitucion_out"));
                    for (Integer j = 0; j < players.getJSONObject(c).getJSONArray("amarilla").length(); j++) {
                        player.addYellowCard(players.getJSONObject(c).getJSONArray("amarilla").getInt(j));
                    }
                    for (Integer j = 0; j < players.getJSONObject(c).getJSONArray("gol").length(); j++) {
                        player.addGoal(players.getJSONObject(c).getJSONArray("gol").getInt(j));
                    }
                    for (Integer j = 0; j < players.getJSONObject(c).getJSONArray("asistencia").length(); j++) {
                        player.addAssist(players.getJSONObject(c).getJSONArray("asistencia").getInt(j));
                    }
                    awayTeam.getSubstitutes().add(player);
                }
            }

            Match match = new Match(homeTeam, awayTeam);
            // Only unplayed matches get a note, and their entry must then contain fecha.
            if(!home.has("goals")) {
                match.setNote(matchesJSON.getJSONObject(i).getString("fecha"));
            }
            // Matches are kept in the order of the partidos array.
            matchDay.addMatch(match);
        }

        return matchDay;
    }

    /**
     * Requests the literal path segment this and reads the number from its jornada field; a failed
     * request throws JSONException here as in getMatchday.
     */
    public Integer getCurrentMatchday() throws JSONException, InterruptedException, ExecutionException, IOException {
        HttpGet get = new HttpGet(this.baseUrl.toString() + "/api/jornadas/this");
        this.addHeaders(get);

        RequestTask request = new RequestTask(this.username, this.password, this.context);
        String response = (String) request.execute(new HttpRequest[]{get}).get();

        JSONObject object = new JSONObject(response);
        return Integer.valueOf(object.getString("jornada"));
    }

    /**
     * Sends the option's settings with POST as a JSON body. putOpt skips null values, so a getter
     * that returns null leaves its key out of the body.
     */
    public Boolean createUser(Option option) throws JSONException, InterruptedException, ExecutionException, IOException {
        HttpPost post = new HttpPost(this.baseUrl.toString() + "/api/users/" + option.getName());
        this.addHeaders(post);

        JSONObject object = new JSONObject();
        object.putOpt("notifications", option.getActive());
        object.putOpt("notificationsfutmondo", option.getVisible());
        object.putOpt("registrationid", option.getDescription());
        StringEntity entity = new StringEntity(object.toString());
        // Replaces the entity's default plain-text content type with application/json.
        entity.setContentType(new BasicHeader("Content-Type", "application/json"));
        post.setEntity(entity);

        RequestTask request = new RequestTask(this.username, this.password, this.context);
        String response = (String) request.execute(new HttpRequest[]{post}).get();
        // The comparison is by reference. It matches the interned "ERROR" literal that RequestTask
        // returns on failure, so any received body counts as success, even one whose text is
        // ERROR.
        return response != "ERROR" ? true : false;
    }

    /**
     * A reply carrying an Error key yields null, so callers must check for it. Both flags are read
     * as strings and parsed with Boolean.valueOf, so only the text true, in any case, gives true.
     */
    public Option getUser(String username) throws JSONException, UnsupportedEncodingException, InterruptedException, ExecutionException {
        // The parameter shadows the username field: the path uses the name being looked up, while
        // the task still authenticates with the stored credentials.
        HttpGet get = new HttpGet(this.baseUrl.toString() + "/api/users/" + username);
        this.addHeaders(get);

        RequestTask request = new RequestTask(this.username, this.password, this.context);
        String response = (String) request.execute(new HttpRequest[]{get}).get();

        JSONObject object = new JSONObject(response);
        if(!object.has("Error")) {
            Option option = new Option(object.getString("username"), object.getString("registrationid"),
                    Boolean.valueOf(object.getString("notifications")), Boolean.valueOf(object.getString("notificationsfutmondo")));
            return option;
        }
        return null;
    }

    /**
     * Builds the same body and uses the same result rule as createUser, but sends it with PUT.
     */
    public Boolean updateUser(Option option) throws JSONException, InterruptedException, ExecutionException, IOException {
        HttpPut put = new HttpPut(this.baseUrl.toString() + "/api/users/" + option.getName());
        this.addHeaders(put);

        JSONObject object = new JSONObject();
        object.putOpt("notifications", option.getActive());
        object.putOpt("notificationsfutmondo", option.getVisible());
        object.putOpt("registrationid", option.getDescription());
        StringEntity entity = new StringEntity(object.toString());
        entity.setContentType(new BasicHeader("Content-Type", "application/json"));
        put.setEntity(entity);

        RequestTask request = new RequestTask(this.username, this.password, this.context);
        String response = (String) request.execute(new HttpRequest[]{put}).get();
        return response != "ERROR" ? true : false;
    }
}
