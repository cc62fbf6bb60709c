/*
 * Builds a match detail screen. The fragment keeps a Match in its arguments, and onCreateView
 * inflates one layout and binds rows on each side: eleven starter rows and three substitute rows,
 * each a ViewHolder of badge, name and score views. It also fills in the crests, team names and
 * result. For each shown player whose getFutmondoPoints() is neither "-" nor "?", the same pass
 * parses that value for the score colour and copies the player's per-match records into four event
 * lists held as fields. TeamMapper turns team names and positions into drawable ids, and points
 * into colours. The home starters loop also drives the away starters, while each side's
 * substitutes get their own loop.
 */
package com.telririo;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * Everything the screen shows is computed inside onCreateView; the fields only carry the match in
 * and the event items out.
 */
public class MatchFragment2 extends Fragment {

	/**
	 * Holds the layout inflated by the latest onCreateView call, which is also the value that call
	 * returns.
	 */
	private View rootView;
	/**
	 * The two-argument constructor sets this, but onCreateView overwrites it from the arguments
	 * bundle, so the bundle is the copy that counts after a re-creation.
	 */
	private Match match;
	/**
	 * Set only by the two-argument constructor; the arguments bundle carries the match alone, so a
	 * fragment re-created through the empty constructor has this null.
	 */
	private Context context;

	public ArrayList<Object> spareSlotsA = new ArrayList<>();
	public ArrayList<Object> spareSlotsB = new ArrayList<>();
	public ArrayList<Object> spareSlotsC = new ArrayList<>();
	public ArrayList<Object> spareSlotsD = new ArrayList<>();

	/**
	 * Receives, per shown player with a numeric score, one item per getYellowCards() element and
	 * one item for a positive getPoints(), passing true as the second argument for home players
	 * and false for away players.
	 */
	private ArrayList<DataItem> goalEvents = new ArrayList<>();
	/**
	 * Receives one item per element of a shown player's getGoals(), built with the three-argument
	 * DataItem constructor.
	 */
	private ArrayList<DataItem> cardEvents = new ArrayList<>();
	/**
	 * Receives up to two items per shown player: a positive getRating() with true as the last
	 * argument, then a positive getValue() with false.
	 */
	private ArrayList<DataItem> penaltyEvents = new ArrayList<>();
	/**
	 * Receives one item per element of a shown player's getAssists(), with the same home true,
	 * away false second argument as the other lists.
	 */
	private ArrayList<DataItem> substitutionEvents = new ArrayList<>();

	/**
	 * The system makes the fragment again with this constructor, on a rotation or a restore, and
	 * the match comes back from the arguments.
	 */
	public MatchFragment2() {
	}

	/**
	 * Stores the match under the key "partidus" in the arguments bundle, which the framework keeps
	 * when it re-creates the fragment; putSerializable accepts it because Match is Serializable.
	 */
	public MatchFragment2(Match match, Context context) {
		this.match = match;
		this.context = context;
		Bundle arguments = new Bundle();
		// This key must stay identical to the one read at the start of onCreateView, or the match
		// is lost on every view creation.
		arguments.putSerializable("partidus", match);
		setArguments(arguments);
	}

	@Override
	public View onCreateView(LayoutInflater inflater,
			ViewGroup container,
			Bundle savedInstanceState) {
		// Reading the match from the arguments is what lets the empty constructor work; if no
		// arguments were ever set, getArguments() returns null and this line throws
		// NullPointerException.
		match = (Match) getArguments().getSerializable("partidus");
		ImageView crest_home;
		ImageView crest_away;
		// A fresh mapper per call, used only for crest ids, position badge ids and score colours.
		TeamMapper team_map = new TeamMapper();
		// These four holder lists are indexed by row: position 0 wraps the views whose ids end in
		// _1, so player index i is shown in row i + 1.
		ArrayList<ViewHolder> starters_home = new ArrayList<>();
		ArrayList<ViewHolder> starters_away = new ArrayList<>();
		ArrayList<ViewHolder> substitutes_home = new ArrayList<>();
		ArrayList<ViewHolder> substitutes_away = new ArrayList<>();
		TextView home_name;
		TextView away_name;
		TextView result;

		// The false argument leaves attaching to the framework, which adds the returned view to
		// container itself.
		rootView = inflater.inflate(R.layout.fragment_partido, container, false);

		// Each findViewById result is cast without a check, so an id not present in the inflated
		// layout leaves null inside a holder and fails only when the loop below uses it.
		starters_home.add(new ViewHolder((ImageView) rootView.findViewById(R.id.jugadorlocal_img_1), (TextView) rootView.findViewById(R.id.jugadorlocal_nom_1), (TextView) rootView.findViewById(R.id.jugadorlocal_puntos_1)));
		starters_home.add(new ViewHolder((ImageView) rootView.findViewById(R.id.jugadorlocal_img_2), (TextView) rootView.findViewById(R.id.jugadorlocal_nom_2), (TextView) rootView.findViewById(R.id.jugadorlocal_puntos_2)));
		starters_home.add(new ViewHolder((ImageView) rootView.findViewById(R.id.jugadorlocal_img_3), (TextView) rootView.findViewById(R.id.jugadorlocal_nom_3), (TextView) rootView.findViewById(R.id.jugadorlocal_puntos_3)));
		starters_home.add(new ViewHolder((ImageView) rootView.findViewById(R.id.jugadorlocal_img_4), (TextView) rootView.findViewById(R.id.jugadorlocal_nom_4), (TextView) rootView.findViewById(R.id.jugadorlocal_puntos_4)));
		starters_home.add(new ViewHolder((ImageView) rootView.findViewById(R.id.jugadorlocal_img_5), (TextView) rootView.findViewById(R.id.jugadorlocal_nom_5), (TextView) rootView.findViewById(R.id.jugadorlocal_puntos_5)));
		starters_home.add(new ViewHolder((ImageView) rootView.findViewById(R.id.jugadorlocal_img_6), (TextView) rootView.findViewById(R.id.jugadorlocal_nom_6), (TextView) rootView.findViewById(R.id.jugadorlocal_puntos_6)));
		starters_home.add(new ViewHolder((ImageView) rootView.findViewById(R.id.jugadorlocal_img_7), (TextView) rootView.findViewById(R.id.jugadorlocal_nom_7), (TextView) rootView.findViewById(R.id.jugadorlocal_puntos_7)));
		starters_home.add(new ViewHolder((ImageView) rootView.findViewById(R.id.jugadorlocal_img_8), (TextView) rootView.findViewById(R.id.jugadorlocal_nom_8), (TextView) rootView.findViewById(R.id.jugadorlocal_puntos_8)));
		starters_home.add(new ViewHolder((ImageView) rootView.findViewById(R.id.jugadorlocal_img_9), (TextView) rootView.findViewById(R.id.jugadorlocal_nom_9), (TextView) rootView.findViewById(R.id.jugadorlocal_puntos_9)));
		starters_home.add(new ViewHolder((ImageView) rootView.findViewById(R.id.jugadorlocal_img_10), (TextView) rootView.findViewById(R.id.jugadorlocal_nom_10), (TextView) rootView.findViewById(R.id.jugadorlocal_puntos_10)));
		starters_home.add(new ViewHolder((ImageView) rootView.findViewById(R.id.jugadorlocal_img_11), (TextView) rootView.findViewById(R.id.jugadorlocal_nom_11), (TextView) rootView.findViewById(R.id.jugadorlocal_puntos_11)));

		starters_away.add(new ViewHolder((ImageView) rootView.findViewById(R.id.jugadorvisitante_img_1), (TextView) rootView.findViewById(R.id.jugadorvisitante_nom_1), (TextView) rootView.findViewById(R.id.jugadorvisitante_puntos_1)));
		starters_away.add(new ViewHolder((ImageView) rootView.findViewById(R.id.jugadorvisitante_img_2), (TextView) rootView.findViewById(R.id.jugadorvisitante_nom_2), (TextView) rootView.findViewById(R.id.jugadorvisitante_puntos_2)));
		starters_away.add(new ViewHolder((ImageView) rootView.findViewById(R.id.jugadorvisitante_img_3), (TextView) rootView.findViewById(R.id.jugadorvisitante_nom_3), (TextView) rootView.findViewById(R.id.jugadorvisitante_puntos_3)));
		starters_away.add(new ViewHolder((ImageView) rootView.findViewById(R.id.jugadorvisitante_img_4), (TextView) rootView.findViewById(R.id.jugadorvisitante_nom_4), (TextView) rootView.findViewById(R.id.jugadorvisitante_puntos_4)));
		starters_away.add(new ViewHolder((ImageView) rootView.findViewById(R.id.jugadorvisitante_img_5), (TextView) rootView.findViewById(R.id.jugadorvisitante_nom_5), (TextView) rootView.findViewById(R.id.jugadorvisitante_puntos_5)));
		starters_away.add(new ViewHolder((ImageView) rootView.findViewById(R.id.jugadorvisitante_img_6), (TextView) rootView.findViewById(R.id.jugadorvisitante_nom_6), (TextView) rootView.findViewById(R.id.jugadorvisitante_puntos_6)));
		starters_away.add(new ViewHolder((ImageView) rootView.findViewById(R.id.jugadorvisitante_img_7), (TextView) rootView.findViewById(R.id.jugadorvisitante_nom_7), (TextView) rootView.findViewById(R.id.jugadorvisitante_puntos_7)));
		starters_away.add(new ViewHolder((ImageView) rootView.findViewById(R.id.jugadorvisitante_img_8), (TextView) rootView.findViewById(R.id.jugadorvisitante_nom_8), (TextView) rootView.findViewById(R.id.jugadorvisitante_puntos_8)));
		starters_away.add(new ViewHolder((ImageView) rootView.findViewById(R.id.jugadorvisitante_img_9), (TextView) rootView.findViewById(R.id.jugadorvisitante_nom_9), (TextView) rootView.findViewById(R.id.jugadorvisitante_puntos_9)));
		starters_away.add(new ViewHolder((ImageView) rootView.findViewById(R.id.jugadorvisitante_img_10), (TextView) rootView.findViewById(R.id.jugadorvisitante_nom_10), (TextView) rootView.findViewById(R.id.jugadorvisitante_puntos_10)));
		starters_away.add(new ViewHolder((ImageView) rootView.findViewById(R.id.jugadorvisitante_img_11), (TextView) rootView.findViewById(R.id.jugadorvisitante_nom_11), (TextView) rootView.findViewById(R.id.jugadorvisitante_puntos_11)));

		// Only three rows per side are built here, and that count is the limit the substitute
		// loops depend on.
		substitutes_home.add(new ViewHolder((ImageView) rootView.findViewById(R.id.jugadorlocal_sub_img_1), (TextView) rootView.findViewById(R.id.jugadorlocal_sub_nom_1), (TextView) rootView.findViewById(R.id.jugadorlocal_sub_puntos_1)));
		substitutes_home.add(new ViewHolder((ImageView) rootView.findViewById(R.id.jugadorlocal_sub_img_2), (TextView) rootView.findViewById(R.id.jugadorlocal_sub_nom_2), (TextView) rootView.findViewById(R.id.jugadorlocal_sub_puntos_2)));
		substitutes_home.add(new ViewHolder((ImageView) rootView.findViewById(R.id.jugadorlocal_sub_img_3), (TextView) rootView.findViewById(R.id.jugadorlocal_sub_nom_3), (TextView) rootView.findViewById(R.id.jugadorlocal_sub_puntos_3)));

		substitutes_away.add(new ViewHolder((ImageView) rootView.findViewById(R.id.jugadorvisitante_sub_img_1), (TextView) rootView.findViewById(R.id.jugadorvisitante_sub_nom_1), (TextView) rootView.findViewById(R.id.jugadorvisitante_sub_puntos_1)));
		substitutes_away.add(new ViewHolder((ImageView) rootView.findViewById(R.id.jugadorvisitante_sub_img_2), (TextView) rootView.findViewById(R.id.jugadorvisitante_sub_nom_2), (TextView) rootView.findViewById(R.id.jugadorvisitante_sub_puntos_2)));
		substitutes_away.add(new ViewHolder((ImageView) rootView.findViewById(R.id.jugadorvisitante_sub_img_3), (TextView) rootView.findViewById(R.id.jugadorvisitante_sub_nom_3), (TextView) rootView.findViewById(R.id.jugadorvisitante_sub_puntos_3)));

		crest_home = (ImageView) rootView.findViewById(R.id.equipolocal_img);
		crest_away = (ImageView) rootView.findViewById(R.id.equipovisitante_img);
		// The crest is looked up from match.getHome().getName(), the same value written as the home name
		// below.
		crest_home.setImageDrawable(getResources().getDrawable(team_map.getCrestId(match.getHome().getName())));
		// The away crest follows the same rule: the drawable id comes from the away team name, so
		// both name and crest change together if that name changes.
		crest_away.setImageDrawable(getResources().getDrawable(team_map.getCrestId(match.getAway().getName())));

		home_name = (TextView) rootView.findViewById(R.id.equipolocal_nombre);
		away_name = (TextView) rootView.findViewById(R.id.equipovisitante_nombre);
		result = (TextView) rootView.findViewById(R.id.resultado);

		home_name.setText(match.getHome().getName());
		away_name.setText(match.getAway().getName());
		// Both scores are turned to text with toString and joined by a hyphen, so home 2 and away
		// 1 read "2-1"; a null score throws here.
		result.setText(match.getHome().getScore().toString() + "-" + match.getAway().getScore().toString());

		// The same index i reads match.getHome().getPlayers(), match.getAway().getPlayers(), starters_home and starters_away, so
		// away rows stop where match.getAway().getPlayers() ends, away entries beyond the home count are not shown, and neither
		// list may exceed the 11 holders built above, or get(i) throws IndexOutOfBoundsException.
		for (Integer i = 0; i < match.getHome().getPlayers().size(); i++) {
			// The badge drawable is chosen from the player's position through
			// TeamMapper.getBadgeId, not from the player.
			starters_home.get(i).getIcon().setImageDrawable(getResources().getDrawable(team_map.getBadgeId(match.getHome().getPlayers().get(i).getPosition())));
			starters_home.get(i).getNameView().setText(match.getHome().getPlayers().get(i).getName());

			// Only players with a numeric score get a colour and contribute events
			if (!match.getHome().getPlayers().get(i).getFutmondoPoints().equals("-") && !match.getHome().getPlayers().get(i).getFutmondoPoints().equals("?")) {
				// Any value of getFutmondoPoints() other than "-" and "?" goes through Integer.parseInt, so a non-numeric
				// string throws NumberFormatException and stops the whole view from being built.
				starters_home.get(i).getScoreView().setTextColor(team_map.getPointsColor(Integer.parseInt(match.getHome().getPlayers().get(i).getFutmondoPoints())));

				// For a player with two yellow-card entries and getPoints() of 3, goalEvents gains
				// three items in this order: the two card items, then the points item, because the
				// card loop runs before the points check.
				if (match.getHome().getPlayers().get(i).getYellowCards().size() > 0) {
					for (Integer ii = 0; ii < match.getHome().getPlayers().get(i).getYellowCards().size(); ii++) {
						// Only the first entry of getYellowCards() is built with false as the last argument,
						// and every later entry with true; a list of three gives false, true,
						// true.
						if (ii == 0)
							goalEvents.add(new DataItem(match.getHome().getPlayers().get(i).getName(), true, match.getHome().getPlayers().get(i).getYellowCards().get(ii), true, false));
						else
							goalEvents.add(new DataItem(match.getHome().getPlayers().get(i).getName(), true, match.getHome().getPlayers().get(i).getYellowCards().get(ii), true, true));
					}
				}

				// A zero or negative count adds nothing, and a positive count adds one item that
				// carries the number, not one item per unit; the same holds for getRating() and getValue() below.
				if (match.getHome().getPlayers().get(i).getPoints() > 0) {
					goalEvents.add(new DataItem(match.getHome().getPlayers().get(i).getName(), true, match.getHome().getPlayers().get(i).getPoints(), false));
				}

				// Each getGoals() element becomes its own item, so a player with two entries adds
				// two items; an empty list adds nothing.
				if (match.getHome().getPlayers().get(i).getGoals().size() > 0) {
					for (Integer ii = 0; ii < match.getHome().getPlayers().get(i).getGoals().size(); ii++) {
						cardEvents.add(new DataItem(match.getHome().getPlayers().get(i).getName(), true, match.getHome().getPlayers().get(i).getGoals().get(ii)));
					}
				}

				// Assists follow the same one item per element rule, but go into
				// substitutionEvents.
				if (match.getHome().getPlayers().get(i).getAssists().size() > 0) {
					for (Integer ii = 0; ii < match.getHome().getPlayers().get(i).getAssists().size(); ii++) {
						substitutionEvents.add(new DataItem(match.getHome().getPlayers().get(i).getName(), true, match.getHome().getPlayers().get(i).getAssists().get(ii)));
					}
				}

				// Rating and value both land in penaltyEvents, told apart only by the last
				// argument, so a player with both positive adds two items, rating first.
				if (match.getHome().getPlayers().get(i).getRating() > 0) {
					penaltyEvents.add(new DataItem(match.getHome().getPlayers().get(i).getName(), true, match.getHome().getPlayers().get(i).getRating(), true));
				}
				if (match.getHome().getPlayers().get(i).getValue() > 0) {
					penaltyEvents.add(new DataItem(match.getHome().getPlayers().get(i).getName(), true, match.getHome().getPlayers().get(i).getValue(), false));
				}
			}

			// This runs whether or not the score was numeric, so "-" and "?" are shown as text in
			// the layout's own colour, while a numeric value like "7" is shown after
			// getPointsColor(7) has set its colour.
			starters_home.get(i).getScoreView().setText(match.getHome().getPlayers().get(i).getFutmondoPoints());

			// With 11 home starters and 10 away starters, the pass with i = 10 fills only the home
			// row and leaves away row 11 as the layout has it.
			if (i >= match.getAway().getPlayers().size())
				continue;
			starters_away.get(i).getIcon().setImageDrawable(getResources().getDrawable(team_map.getBadgeId(match.getAway().getPlayers().get(i).getPosition())));
			starters_away.get(i).getNameView().setText(match.getAway().getPlayers().get(i).getName());

			// The away side repeats the home rules step for step, passing false instead of true as
			// the second DataItem argument.
			if (!match.getAway().getPlayers().get(i).getFutmondoPoints().equals("-") && !match.getAway().getPlayers().get(i).getFutmondoPoints().equals("?")) {
				starters_away.get(i).getScoreView().setTextColor(team_map.getPointsColor(Integer.parseInt(match.getAway().getPlayers().get(i).getFutmondoPoints())));

				if (match.getAway().getPlayers().get(i).getYellowCards().size() > 0) {
					for (Integer ii = 0; ii < match.getAway().getPlayers().get(i).getYellowCards().size(); ii++) {
						// The first away yellow-card entry gets false as the last argument and
						// later ones true, as on the home side.
						if (ii == 0)
							goalEvents.add(new DataItem(match.getAway().getPlayers().get(i).getName(), false, match.getAway().getPlayers().get(i).getYellowCards().get(ii), true, false));
						else
							goalEvents.add(new DataItem(match.getAway().getPlayers().get(i).getName(), false, match.getAway().getPlayers().get(i).getYellowCards().get(ii), true, true));
					}
				}

				if (match.getAway().getPlayers().get(i).getPoints() > 0) {
					goalEvents.add(new DataItem(match.getAway().getPlayers().get(i).getName(), false, match.getAway().getPlayers().get(i).getPoints(), false));
				}

				if (match.getAway().getPlayers().get(i).getGoals().size() > 0) {
					for (Integer ii = 0; ii < match.getAway().getPlayers().get(i).getGoals().size(); ii++) {
						cardEvents.add(new DataItem(match.getAway().getPlayers().get(i).getName(), false, match.getAway().getPlayers().get(i).getGoals().get(ii)));
					}
				}

				if (match.getAway().getPlayers().get(i).getAssists().size() > 0) {
					for (Integer ii = 0; ii < match.getAway().getPlayers().get(i).getAssists().size(); ii++) {
						substitutionEvents.add(new DataItem(match.getAway().getPlayers().get(i).getName(), false, match.getAway().getPlayers().get(i).getAssists().get(ii)));
					}
				}

				if (match.getAway().getPlayers().get(i).getRating() > 0) {
					penaltyEvents.add(new DataItem(match.getAway().getPlayers().get(i).getName(), false, match.getAway().getPlayers().get(i).getRating(), true));
				}
				if (match.getAway().getPlayers().get(i).getValue() > 0) {
					penaltyEvents.add(new DataItem(match.getAway().getPlayers().get(i).getName(), false, match.getAway().getPlayers().get(i).getValue(), false));
				}
			}
			// As for home rows, the raw score text is written even when it is "-" or "?".
			starters_away.get(i).getScoreView().setText(match.getAway().getPlayers().get(i).getFutmondoPoints());
		}

		// Substitute slots are fixed at three per side, so more than three entries in
		// match.getHome().getSubstitutes() throws; with fewer, the unused holders keep whatever the layout gives
		// them.
		for (Integer i = 0; i < match.getHome().getSubstitutes().size(); i++) {
			// Substitutes go through the same score check and event rules as starters, so their
			// items join the same four lists after all starter items.
			substitutes_home.get(i).getIcon().setImageDrawable(getResources().getDrawable(team_map.getBadgeId(match.getHome().getSubstitutes().get(i).getPosition())));
			substitutes_home.get(i).getNameView().setText(match.getHome().getSubstitutes().get(i).getName());


			// A non-numeric value other than "-" or "?" makes Integer.parseInt throw here too,
			// ending the view build partway through.
			if (!match.getHome().getSubstitutes().get(i).getFutmondoPoints().equals("-") && !match.getHome().getSubstitutes().get(i).getFutmondoPoints().equals("?")) {
				substitutes_home.get(i).getScoreView().setTextColor(team_map.getPointsColor(Integer.parseInt(match.getHome().getSubstitutes().get(i).getFutmondoPoints())));

				if (match.getHome().getSubstitutes().get(i).getYellowCards().size() > 0) {
					for (Integer ii = 0; ii < match.getHome().getSubstitutes().get(i).getYellowCards().size(); ii++) {
						if (ii == 0)
							goalEvents.add(new DataItem(match.getHome().getSubstitutes().get(i).getName(), true, match.getHome().getSubstitutes().get(i).getYellowCards().get(ii), true, false));
						else
							goalEvents.add(new DataItem(match.getHome().getSubstitutes().get(i).getName(), true, match.getHome().getSubstitutes().get(i).getYellowCards().get(ii), true, true));
					}
				}

				if (match.getHome().getSubstitutes().get(i).getPoints() > 0) {
					goalEvents.add(new DataItem(match.getHome().getSubstitutes().get(i).getName(), true, match.getHome().getSubstitutes().get(i).getPoints(), false));
				}

				if (match.getHome().getSubstitutes().get(i).getGoals().size() > 0) {
					for (Integer ii = 0; ii < match.getHome().getSubstitutes().get(i).getGoals().size(); ii++) {
						cardEvents.add(new DataItem(match.getHome().getSubstitutes().get(i).getName(), true, match.getHome().getSubstitutes().get(i).getGoals().get(ii)));
					}
				}

				if (match.getHome().getSubstitutes().get(i).getAssists().size() > 0) {
					for (Integer ii = 0; ii < match.getHome().getSubstitutes().get(i).getAssists().size(); ii++) {
						substitutionEvents.add(new DataItem(match.getHome().getSubstitutes().get(i).getName(), true, match.getHome().getSubstitutes().get(i).getAssists().get(ii)));
					}
				}

				if (match.getHome().getSubstitutes().get(i).getRating() > 0) {
					penaltyEvents.add(new DataItem(match.getHome().getSubstitutes().get(i).getName(), true, match.getHome().getSubstitutes().get(i).getRating(), true));
				}
				if (match.getHome().getSubstitutes().get(i).getValue() > 0) {
					penaltyEvents.add(new DataItem(match.getHome().getSubstitutes().get(i).getName(), true, match.getHome().getSubstitutes().get(i).getValue(), false));
				}

			}
			substitutes_home.get(i).getScoreView().setText(match.getHome().getSubstitutes().get(i).getFutmondoPoints());
		}


		// This side runs its own loop over match.getAway().getSubstitutes(), so the two substitute lists may differ
		// in length, unlike the starters.
		for (Integer i = 0; i < match.getAway().getSubstitutes().size(); i++) {
			// Away substitutes are handled last, so their items sit at the end of each event list,
			// after home substitutes.
			substitutes_away.get(i).getIcon().setImageDrawable(getResources().getDrawable(team_map.getBadgeId(match.getAway().getSubstitutes().get(i).getPosition())));
			substitutes_away.get(i).getNameView().setText(match.getAway().getSubstitutes().get(i).getName());

			// Items are added per player in loop order, so each list interleaves sides for
			// starters but groups them for substitutes.
			if (!match.getAway().getSubstitutes().get(i).getFutmondoPoints().equals("-") && !match.getAway().getSubstitutes().get(i).getFutmondoPoints().equals("?")) {
				substitutes_away.get(i).getScoreView().setTextColor(team_map.getPointsColor(Integer.parseInt(match.getAway().getSubstitutes().get(i).getFutmondoPoints())));

				if (match.getAway().getSubstitutes().get(i).getYellowCards().size() > 0) {
					for (Integer ii = 0; ii < match.getAway().getSubstitutes().get(i).getYellowCards().size(); ii++) {
						if (ii == 0)
							goalEvents.add(new DataItem(match.getAway().getSubstitutes().get(i).getName(), false, match.getAway().getSubstitutes().get(i).getYellowCards().get(ii), true, false));
						else
							goalEvents.add(new DataItem(match.getAway().getSubstitutes().get(i).getName(), false, match.getAway().getSubstitutes().get(i).getYellowCards().get(ii), true, true));
					}
				}

				if (match.getAway().getSubstitutes().get(i).getPoints() > 0) {
					goalEvents.add(new DataItem(match.getAway().getSubstitutes().get(i).getName(), false, match.getAway().getSubstitutes().get(i).getPoints(), false));
				}

				if (match.getAway().getSubstitutes().get(i).getGoals().size() > 0) {
					for (Integer ii = 0; ii < match.getAway().getSubstitutes().get(i).getGoals().size(); ii++) {
						cardEvents.add(new DataItem(match.getAway().getSubstitutes().get(i).getName(), false, match.getAway().getSubstitutes().get(i).getGoals().get(ii)));
					}
				}

				if (match.getAway().getSubstitutes().get(i).getAssists().size() > 0) {
					for (Integer ii = 0; ii < match.getAway().getSubstitutes().get(i).getAssists().size(); ii++) {
						substitutionEvents.add(new DataItem(match.getAway().getSubstitutes().get(i).getName(), false, match.getAway().getSubstitutes().get(i).getAssists().get(ii)));
					}
				}

				if (match.getAway().getSubstitutes().get(i).getRating() > 0) {
					penaltyEvents.add(new DataItem(match.getAway().getSubstitutes().get(i).getName(), false, match.getAway().getSubstitutes().get(i).getRating(), true));
				}
				if (match.getAway().getSubstitutes().get(i).getValue() > 0) {
					penaltyEvents.add(new DataItem(match.getAway().getSubstitutes().get(i).getName(), false, match.getAway().getSubstitutes().get(i).getValue(), false));
				}

			}
			// Written after the optional colouring, so the score text always shows, whatever
			// branch was taken above.
			substitutes_away.get(i).getScoreView().setText(match.getAway().getSubstitutes().get(i).getFutmondoPoints());
		}


		// The returned view is the one just inflated; the four event lists keep the items gathered
		// during this pass.
		return rootView;
	}
}
