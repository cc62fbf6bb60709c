/*
 * Shows one match as a screen: both team crests and names, the score, and up to eleven starters
 * and three substitutes per side, each row with a position badge, a name and a points text. The
 * match travels through the arguments bundle under the key "partidus". The two-argument
 * constructor puts it there, and onCreateView reads it back, so a fragment made with the
 * no-argument constructor needs those arguments set before its view is built. onCreateView
 * inflates the layout, collects each row's views into ViewHolder lists and fills the header. It
 * then walks the starters of both sides by a shared index, then each side's substitutes. For every
 * player whose points text is numeric, it colours that text and appends DataItem entries to four
 * list fields, tagged true for home and false for away.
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
 * The match and the four event lists live on the fragment itself. The row holders are local to
 * onCreateView and are built again on each call.
 */
public class MatchFragment extends Fragment {

    /**
     * Holds the inflated layout between inflation and the final return of onCreateView. Each call
     * of onCreateView sets it again.
     */
    private View rootView;
    /**
     * Set by the two-argument constructor, then overwritten at the start of onCreateView from the
     * arguments bundle, so view building reads the bundled match.
     */
    private Match match;
    private Context context;

    /**
     * The system makes the fragment again with this constructor, on a rotation or a restore, and
     * the match comes back from the arguments.
     */
    public MatchFragment() {
    }

    /**
     * Keeps the match in the field and also in the arguments bundle. The bundle is what survives
     * when the system rebuilds the fragment through the no-argument constructor. The match must be
     * Serializable for putSerializable to accept it.
     */
    public MatchFragment(Match match, Context context) {
        this.match = match;
        this.context = context;
        Bundle arguments = new Bundle();
        // This key must stay equal to the one read in onCreateView. Changing only one of them
        // makes getSerializable find nothing, and the first use of match in the header then fails.
        arguments.putSerializable("partidus", match);
        setArguments(arguments);
    }

    public ArrayList<Object> placeholderList1 = new ArrayList<Object>();
    public ArrayList<Object> placeholderList2 = new ArrayList<Object>();
    public ArrayList<Object> placeholderList3 = new ArrayList<Object>();
    public ArrayList<Object> placeholderList4 = new ArrayList<Object>();

    /**
     * Receives yellow-card entries, with the fourth DataItem argument true, and positive-points
     * entries, with it false, from both sides. onCreateView only appends to this list.
     */
    private ArrayList<DataItem> goalEvents = new ArrayList<DataItem>();
    /**
     * Receives one entry per element of a player's getGoals(), built with the three-argument
     * DataItem constructor. onCreateView only appends to this list.
     */
    private ArrayList<DataItem> bookingEvents = new ArrayList<DataItem>();
    /**
     * Receives rating entries, fourth argument true, and value entries, fourth argument false,
     * each added only when the number is above zero. onCreateView only appends to this list.
     */
    private ArrayList<DataItem> cardEvents = new ArrayList<DataItem>();
    /**
     * Receives one three-argument DataItem per element of a player's getAssists(), in list order.
     * onCreateView only appends to this list.
     */
    private ArrayList<DataItem> substitutionEvents = new ArrayList<DataItem>();


    /**
     * Builds the whole screen in a single pass. It reads the match, collects the row views, fills
     * the header, then fills the rows and event lists. It needs non-null arguments holding the
     * match, home and away teams with names and scores, and player lists no longer than the holder
     * lists: eleven starters and three substitutes per side.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The match is read from the arguments rather than from the field, because a fragment
        // rebuilt by the system through the no-argument constructor starts with the field null.
        match = (Match) getArguments().getSerializable("partidus");

        // Used for three lookups below: a crest drawable id from a team name, a badge drawable id
        // from a player position, and a text colour from an integer points value.
        TeamMapper teamMapper = new TeamMapper();

        // Each ViewHolder groups one row's icon, name view and points view. List index i holds the
        // views for layout row i+1, so player 0 lands in the row whose ids end in _1. These lists
        // are local and rebuilt on every call.
        ArrayList<ViewHolder> fieldPlayersHomeHolder = new ArrayList<>();
        ArrayList<ViewHolder> fieldPlayersAwayHolder = new ArrayList<>();
        ArrayList<ViewHolder> replacementPlayersHomeHolder = new ArrayList<>();
        ArrayList<ViewHolder> replacementPlayersAwayHolder = new ArrayList<>();

        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself. Attaching here as well would add it twice.
        rootView = inflater.inflate(R.layout.fragment_partido, container, false);
        // The eleven home starter rows are added in order 1 to 11. That order alone ties list
        // index to layout row, so reordering these lines would show players in other rows.
        fieldPlayersHomeHolder.add(new ViewHolder((ImageView)rootView.findViewById(R.id.jugadorlocal_img_1),(TextView)rootView.findViewById(R.id.jugadorlocal_nom_1),(TextView)rootView.findViewById(R.id.jugadorlocal_puntos_1)));
        fieldPlayersHomeHolder.add(new ViewHolder((ImageView)rootView.findViewById(R.id.jugadorlocal_img_2),(TextView)rootView.findViewById(R.id.jugadorlocal_nom_2),(TextView)rootView.findViewById(R.id.jugadorlocal_puntos_2)));
        fieldPlayersHomeHolder.add(new ViewHolder((ImageView)rootView.findViewById(R.id.jugadorlocal_img_3),(TextView)rootView.findViewById(R.id.jugadorlocal_nom_3),(TextView)rootView.findViewById(R.id.jugadorlocal_puntos_3)));
        fieldPlayersHomeHolder.add(new ViewHolder((ImageView)rootView.findViewById(R.id.jugadorlocal_img_4),(TextView)rootView.findViewById(R.id.jugadorlocal_nom_4),(TextView)rootView.findViewById(R.id.jugadorlocal_puntos_4)));
        fieldPlayersHomeHolder.add(new ViewHolder((ImageView)rootView.findViewById(R.id.jugadorlocal_img_5),(TextView)rootView.findViewById(R.id.jugadorlocal_nom_5),(TextView)rootView.findViewById(R.id.jugadorlocal_puntos_5)));
        fieldPlayersHomeHolder.add(new ViewHolder((ImageView)rootView.findViewById(R.id.jugadorlocal_img_6),(TextView)rootView.findViewById(R.id.jugadorlocal_nom_6),(TextView)rootView.findViewById(R.id.jugadorlocal_puntos_6)));
        fieldPlayersHomeHolder.add(new ViewHolder((ImageView)rootView.findViewById(R.id.jugadorlocal_img_7),(TextView)rootView.findViewById(R.id.jugadorlocal_nom_7),(TextView)rootView.findViewById(R.id.jugadorlocal_puntos_7)));
        fieldPlayersHomeHolder.add(new ViewHolder((ImageView)rootView.findViewById(R.id.jugadorlocal_img_8),(TextView)rootView.findViewById(R.id.jugadorlocal_nom_8),(TextView)rootView.findViewById(R.id.jugadorlocal_puntos_8)));
        fieldPlayersHomeHolder.add(new ViewHolder((ImageView)rootView.findViewById(R.id.jugadorlocal_img_9),(TextView)rootView.findViewById(R.id.jugadorlocal_nom_9),(TextView)rootView.findViewById(R.id.jugadorlocal_puntos_9)));
        fieldPlayersHomeHolder.add(new ViewHolder((ImageView)rootView.findViewById(R.id.jugadorlocal_img_10),(TextView)rootView.findViewById(R.id.jugadorlocal_nom_10),(TextView)rootView.findViewById(R.id.jugadorlocal_puntos_10)));
        fieldPlayersHomeHolder.add(new ViewHolder((ImageView)rootView.findViewById(R.id.jugadorlocal_img_11),(TextView)rootView.findViewById(R.id.jugadorlocal_nom_11),(TextView)rootView.findViewById(R.id.jugadorlocal_puntos_11)));

        // Away starter rows, in the same order and count as the home rows, so index i addresses
        // matching rows on both sides.
        fieldPlayersAwayHolder.add(new ViewHolder((ImageView)rootView.findViewById(R.id.jugadorvisitante_img_1),(TextView)rootView.findViewById(R.id.jugadorvisitante_nom_1),(TextView)rootView.findViewById(R.id.jugadorvisitante_puntos_1)));
        fieldPlayersAwayHolder.add(new ViewHolder((ImageView)rootView.findViewById(R.id.jugadorvisitante_img_2),(TextView)rootView.findViewById(R.id.jugadorvisitante_nom_2),(TextView)rootView.findViewById(R.id.jugadorvisitante_puntos_2)));
        fieldPlayersAwayHolder.add(new ViewHolder((ImageView)rootView.findViewById(R.id.jugadorvisitante_img_3),(TextView)rootView.findViewById(R.id.jugadorvisitante_nom_3),(TextView)rootView.findViewById(R.id.jugadorvisitante_puntos_3)));
        fieldPlayersAwayHolder.add(new ViewHolder((ImageView)rootView.findViewById(R.id.jugadorvisitante_img_4),(TextView)rootView.findViewById(R.id.jugadorvisitante_nom_4),(TextView)rootView.findViewById(R.id.jugadorvisitante_puntos_4)));
        fieldPlayersAwayHolder.add(new ViewHolder((ImageView)rootView.findViewById(R.id.jugadorvisitante_img_5),(TextView)rootView.findViewById(R.id.jugadorvisitante_nom_5),(TextView)rootView.findViewById(R.id.jugadorvisitante_puntos_5)));
        fieldPlayersAwayHolder.add(new ViewHolder((ImageView)rootView.findViewById(R.id.jugadorvisitante_img_6),(TextView)rootView.findViewById(R.id.jugadorvisitante_nom_6),(TextView)rootView.findViewById(R.id.jugadorvisitante_puntos_6)));
        fieldPlayersAwayHolder.add(new ViewHolder((ImageView)rootView.findViewById(R.id.jugadorvisitante_img_7),(TextView)rootView.findViewById(R.id.jugadorvisitante_nom_7),(TextView)rootView.findViewById(R.id.jugadorvisitante_puntos_7)));
        fieldPlayersAwayHolder.add(new ViewHolder((ImageView)rootView.findViewById(R.id.jugadorvisitante_img_8),(TextView)rootView.findViewById(R.id.jugadorvisitante_nom_8),(TextView)rootView.findViewById(R.id.jugadorvisitante_puntos_8)));
        fieldPlayersAwayHolder.add(new ViewHolder((ImageView)rootView.findViewById(R.id.jugadorvisitante_img_9),(TextView)rootView.findViewById(R.id.jugadorvisitante_nom_9),(TextView)rootView.findViewById(R.id.jugadorvisitante_puntos_9)));
        fieldPlayersAwayHolder.add(new ViewHolder((ImageView)rootView.findViewById(R.id.jugadorvisitante_img_10),(TextView)rootView.findViewById(R.id.jugadorvisitante_nom_10),(TextView)rootView.findViewById(R.id.jugadorvisitante_puntos_10)));
        fieldPlayersAwayHolder.add(new ViewHolder((ImageView)rootView.findViewById(R.id.jugadorvisitante_img_11),(TextView)rootView.findViewById(R.id.jugadorvisitante_nom_11),(TextView)rootView.findViewById(R.id.jugadorvisitante_puntos_11)));

        // Only three substitute rows exist per side. A fourth home substitute would reach get(3)
        // on this list in the substitute loop and throw IndexOutOfBoundsException.
        replacementPlayersHomeHolder.add(new ViewHolder((ImageView)rootView.findViewById(R.id.jugadorlocal_sub_img_1),(TextView)rootView.findViewById(R.id.jugadorlocal_sub_nom_1),(TextView)rootView.findViewById(R.id.jugadorlocal_sub_puntos_1)));
        replacementPlayersHomeHolder.add(new ViewHolder((ImageView)rootView.findViewById(R.id.jugadorlocal_sub_img_2),(TextView)rootView.findViewById(R.id.jugadorlocal_sub_nom_2),(TextView)rootView.findViewById(R.id.jugadorlocal_sub_puntos_2)));
        replacementPlayersHomeHolder.add(new ViewHolder((ImageView)rootView.findViewById(R.id.jugadorlocal_sub_img_3),(TextView)rootView.findViewById(R.id.jugadorlocal_sub_nom_3),(TextView)rootView.findViewById(R.id.jugadorlocal_sub_puntos_3)));

        // Away substitute rows use the same three-slot order as the home substitute rows.
        replacementPlayersAwayHolder.add(new ViewHolder((ImageView)rootView.findViewById(R.id.jugadorvisitante_sub_img_1),(TextView)rootView.findViewById(R.id.jugadorvisitante_sub_nom_1),(TextView)rootView.findViewById(R.id.jugadorvisitante_sub_puntos_1)));
        replacementPlayersAwayHolder.add(new ViewHolder((ImageView)rootView.findViewById(R.id.jugadorvisitante_sub_img_2),(TextView)rootView.findViewById(R.id.jugadorvisitante_sub_nom_2),(TextView)rootView.findViewById(R.id.jugadorvisitante_sub_puntos_2)));
        replacementPlayersAwayHolder.add(new ViewHolder((ImageView)rootView.findViewById(R.id.jugadorvisitante_sub_img_3),(TextView)rootView.findViewById(R.id.jugadorvisitante_sub_nom_3),(TextView)rootView.findViewById(R.id.jugadorvisitante_sub_puntos_3)));

        ImageView homeTeamBadgeView = (ImageView)rootView.findViewById(R.id.equipolocal_img);
        ImageView awayTeamBadgeView = (ImageView)rootView.findViewById(R.id.equipovisitante_img);

        // The crest depends only on the team name string passed to getCrestId. The returned id
        // must name a drawable resource, or getDrawable throws Resources.NotFoundException.
        homeTeamBadgeView.setImageDrawable(getResources().getDrawable(teamMapper.getCrestId(match.getHome().getName())));
        awayTeamBadgeView.setImageDrawable(getResources().getDrawable(teamMapper.getCrestId(match.getAway().getName())));

        TextView homeTeamNameView = (TextView)rootView.findViewById(R.id.equipolocal_nombre);
        TextView awayTeamNameView = (TextView)rootView.findViewById(R.id.equipovisitante_nombre);
        TextView matchResultView = (TextView)rootView.findViewById(R.id.resultado);

        // Names are set as given, with no trimming or formatting applied here.
        homeTeamNameView.setText(match.getHome().getName());
        awayTeamNameView.setText(match.getAway().getName());
        // The score is shown as home, a hyphen, then away, with no spaces. For example, home 2 and
        // away 1 give "2-1". toString is called on both getScore() results, so neither may be
        // null.
        matchResultView.setText(match.getHome().getScore().toString() + "-" + match.getAway().getScore().toString());

        // The loop bound comes from the home starters, yet the same i also indexes the away
        // starters. Away rows therefore stop where the away list ends, and away
        // entries beyond the home count are not shown. Per index, the home player is handled
        // before the away player, so the event lists interleave H1, A1, H2, A2 and so on. All
        // substitute entries come after the starters.
        for (Integer i=0;i<match.getHome().getPlayers().size();i++)
        {
            // The small badge comes from the player's position, not from the crest of the side's
            // team.
            fieldPlayersHomeHolder.get(i).getIcon().setImageDrawable( getResources().getDrawable(teamMapper.getBadgeId(match.getHome().getPlayers().get(i).getPosition())));
            // Only the rows the loop reaches are written. A starter row past the home list size
            // keeps whatever text the layout defines.
            fieldPlayersHomeHolder.get(i).getNameView().setText(match.getHome().getPlayers().get(i).getName());

            // "-" and "?" mark points with no number. Such a player gets no colour and adds no
            // events, but the text is still shown below. Any other value must parse as an integer,
            // or Integer.parseInt throws NumberFormatException.
            if (match.getHome().getPlayers().get(i).getComunioPoints().equals("-") || match.getHome().getPlayers().get(i).getComunioPoints().equals("?"))
            {
                //No se hace nada
            }
            else
            {
                // The colour comes from the parsed points text. For example, "7" gives
                // getPointsColor(7) and "-3" gives getPointsColor(-3). A text such as "7.5" or "
                // 7" throws here, before any event for this player is added.
                fieldPlayersHomeHolder.get(i).getScoreView().setTextColor(teamMapper.getPointsColor(Integer.parseInt(match.getHome().getPlayers().get(i).getComunioPoints())));

                // Yellow cards go into goalEvents with the fourth argument true. The fifth is false
                // only for the first one, so three yellow cards give false, true, true.
                if (match.getHome().getPlayers().get(i).getYellowCards().size() > 0)
                {
                    // j is a boxed Integer. The test j == 0 compares it against an int literal, so
                    // j is unboxed and the check is numeric. Yellow-card elements are passed
                    // through unchanged as the third argument.
                    for (Integer j=0;j<match.getHome().getPlayers().get(i).getYellowCards().size();j++)
                    {
                        if (j == 0)
                        {
                            goalEvents.add(new DataItem(match.getHome().getPlayers().get(i).getName(), true, match.getHome().getPlayers().get(i).getYellowCards().get(j),true,false));
                        }
                        else
                        {
                            goalEvents.add(new DataItem(match.getHome().getPlayers().get(i).getName(), true, match.getHome().getPlayers().get(i).getYellowCards().get(j),true,true));
                        }
                    }
                }

                // Points go into goalEvents with the fourth argument false, which separates them
                // from yellow card entries. Zero or negative points add nothing.
                if (match.getHome().getPlayers().get(i).getPoints() > 0)
                {
                    // getPoints() is read on its own, apart from the points text shown in the row.
                    // If that text is "-" or "?", this whole block is skipped whatever getPoints()
                    // returns. For example, points 6 add one entry and points 0 add none.
                    goalEvents.add(new DataItem(match.getHome().getPlayers().get(i).getName(),true, match.getHome().getPlayers().get(i).getPoints(),false));
                }

                if (match.getHome().getPlayers().get(i).getGoals().size() > 0)
                {
                    for (Integer j=0;j<match.getHome().getPlayers().get(i).getGoals().size();j++)
                    {
                        // One bookingEvents entry per goal element, in the list's order. The
                        // element itself is the third argument, and true marks the home side.
                        bookingEvents.add(new DataItem(match.getHome().getPlayers().get(i).getName(),true,match.getHome().getPlayers().get(i).getGoals().get(j)));
                    }
                }

                // Each entry of getAssists() adds one item to substitutionEvents.
                if (match.getHome().getPlayers().get(i).getAssists().size() > 0)
                {
                    for (Integer j=0;j<match.getHome().getPlayers().get(i).getAssists().size();j++)
                    {
                        // Assist elements keep their list order. The home flag is true for every
                        // starter handled in this half of the loop.
                        substitutionEvents.add(new DataItem(match.getHome().getPlayers().get(i).getName(),true,match.getHome().getPlayers().get(i).getAssists().get(j)));
                    }
                }

                // Rating and value both go to cardEvents and are told apart only by the fourth
                // argument. A player with both above zero adds two entries, rating first, then
                // value.
                if (match.getHome().getPlayers().get(i).getRating() > 0)
                {
                    cardEvents.add(new DataItem(match.getHome().getPlayers().get(i).getName(),true,match.getHome().getPlayers().get(i).getRating(),true));
                }

                if (match.getHome().getPlayers().get(i).getValue() > 0)
                {
                    cardEvents.add(new DataItem(match.getHome().getPlayers().get(i).getName(),true,match.getHome().getPlayers().get(i).getValue(),false));
                }
            }
            // This runs for every player, including "-" and "?", so the points text is always
            // shown.
            fieldPlayersHomeHolder.get(i).getScoreView().setText(match.getHome().getPlayers().get(i).getComunioPoints());

            // Example: with eleven home and nine away starters, indices 9 and 10 fill home rows 10
            // and 11 and then continue. Away rows 10 and 11 keep their layout contents. With more
            // away than home starters, the extra away players never reach this point.
            if (i >= match.getAway().getPlayers().size())
                continue;
            // The away badge also comes from the player's position through getBadgeId, and the
            // drawable id must exist.
            fieldPlayersAwayHolder.get(i).getIcon().setImageDrawable( getResources().getDrawable(teamMapper.getBadgeId(match.getAway().getPlayers().get(i).getPosition())));
            // Away row i shows away player i, the same index used for the home row just filled.
            fieldPlayersAwayHolder.get(i).getNameView().setText(match.getAway().getPlayers().get(i).getName());

            // The same rules as for the home starter apply. "-" or "?" points skip the colour
            // and the events, and any other value must be numeric.
            if (match.getAway().getPlayers().get(i).getComunioPoints().equals("-") || match.getAway().getPlayers().get(i).getComunioPoints().equals("?"))
            {
                //No se hace nada
            }
            else
            {
                // Same parse as the home side. A non-numeric away text other than "-" or "?"
                // throws after the home player at this index has already added its events.
                fieldPlayersAwayHolder.get(i).getScoreView().setTextColor(teamMapper.getPointsColor(Integer.parseInt(match.getAway().getPlayers().get(i).getComunioPoints())));

                // Away yellow cards follow the same first-card flag rule as home ones, with false
                // as the side flag.
                if (match.getAway().getPlayers().get(i).getYellowCards().size() > 0)
                {
                    for (Integer j=0;j<match.getAway().getPlayers().get(i).getYellowCards().size();j++)
                    {
                        if (j == 0)
                        {
                            // The second argument false marks the away side. For example, two away
                            // yellow cards add entries with fifth arguments false, then true.
                            goalEvents.add(new DataItem(match.getAway().getPlayers().get(i).getName(), false, match.getAway().getPlayers().get(i).getYellowCards().get(j),true,false));
                        }
                        else
                        {
                            goalEvents.add(new DataItem(match.getAway().getPlayers().get(i).getName(), false, match.getAway().getPlayers().get(i).getYellowCards().get(j),true,true));
                        }
                    }
                }

                // Positive away points add one goalEvents entry with side flag false. Zero or
                // negative points add nothing.
                if (match.getAway().getPlayers().get(i).getPoints() > 0)
                {
                    goalEvents.add(new DataItem(match.getAway().getPlayers().get(i).getName(),false, match.getAway().getPlayers().get(i).getPoints(),false));
                }

                // Away goals go to bookingEvents one per element, each placed right after the home
                // player's goals at the same index.
                if (match.getAway().getPlayers().get(i).getGoals().size() > 0)
                {
                    for (Integer j=0;j<match.getAway().getPlayers().get(i).getGoals().size();j++)
                    {
                        bookingEvents.add(new DataItem(match.getAway().getPlayers().get(i).getName(),false,match.getAway().getPlayers().get(i).getGoals().get(j)));
                    }
                }

                // Away assists go to substitutionEvents one per element, with side flag false.
                if (match.getAway().getPlayers().get(i).getAssists().size() > 0)
                {
                    for (Integer j=0;j<match.getAway().getPlayers().get(i).getAssists().size();j++)
                    {
                        substitutionEvents.add(new DataItem(match.getAway().getPlayers().get(i).getName(),false,match.getAway().getPlayers().get(i).getAssists().get(j)));
                    }
                }

                // Away rating above zero adds a cardEvents entry with fourth argument true, before
                // any value entry.
                if (match.getAway().getPlayers().get(i).getRating() > 0)
                {
                    cardEvents.add(new DataItem(match.getAway().getPlayers().get(i).getName(),false,match.getAway().getPlayers().get(i).getRating(),true));
                }

                // Away value above zero adds a cardEvents entry with fourth argument false.
                if (match.getAway().getPlayers().get(i).getValue() > 0)
                {
                    cardEvents.add(new DataItem(match.getAway().getPlayers().get(i).getName(),false,match.getAway().getPlayers().get(i).getValue(),false));
                }
            }
            // Reached only when the away guard passed, so every away row that gets a name also
            // gets its points text, including "-" and "?".
            fieldPlayersAwayHolder.get(i).getScoreView().setText(match.getAway().getPlayers().get(i).getComunioPoints());
        }

        // Home substitutes fill rows 1 to 3, separately from the away substitutes. With no
        // substitutes the body never runs and all three rows keep their layout contents. Their
        // entries follow every starter entry in each list.
        for (Integer i=0;i<match.getHome().getSubstitutes().size();i++)
        {
            // The substitute badge uses the same position lookup as the starter rows.
            replacementPlayersHomeHolder.get(i).getIcon().setImageDrawable( getResources().getDrawable(teamMapper.getBadgeId(match.getHome().getSubstitutes().get(i).getPosition())));
            // Substitute i goes to substitute row i+1, for example index 2 to the row whose ids
            // end in _sub_..._3.
            replacementPlayersHomeHolder.get(i).getNameView().setText(match.getHome().getSubstitutes().get(i).getName());

            // The same points rule applies: "-" or "?" skips the colour and events, and anything
            // else must parse as an integer.
            if (match.getHome().getSubstitutes().get(i).getComunioPoints().equals("-") || match.getHome().getSubstitutes().get(i).getComunioPoints().equals("?"))
            {
                //No se hace nada
            }
            else
            {
                // A numeric substitute text is coloured like a starter's. For example, "0" is
                // parsed and passed to getPointsColor as 0.
                replacementPlayersHomeHolder.get(i).getScoreView().setTextColor(teamMapper.getPointsColor(Integer.parseInt(match.getHome().getSubstitutes().get(i).getComunioPoints())));

                // The same first-card rule holds here. One yellow card gives a fifth argument of
                // false, and later cards give true.
                if (match.getHome().getSubstitutes().get(i).getYellowCards().size() > 0)
                {
                    for (Integer j=0;j<match.getHome().getSubstitutes().get(i).getYellowCards().size();j++)
                    {
                        if (j == 0)
                        {
                            goalEvents.add(new DataItem(match.getHome().getSubstitutes().get(i).getName(), true, match.getHome().getSubstitutes().get(i).getYellowCards().get(j),true,false));
                        }
                        else
                        {
                            goalEvents.add(new DataItem(match.getHome().getSubstitutes().get(i).getName(), true, match.getHome().getSubstitutes().get(i).getYellowCards().get(j),true,true));
                        }
                    }
                }

                if (match.getHome().getSubstitutes().get(i).getPoints() > 0)
                {
                    // Points entries for substitutes carry side flag true and fourth argument
                    // false, the same as for home starters.
                    goalEvents.add(new DataItem(match.getHome().getSubstitutes().get(i).getName(),true, match.getHome().getSubstitutes().get(i).getPoints(),false));
                }

                if (match.getHome().getSubstitutes().get(i).getGoals().size() > 0)
                {
                    for (Integer j=0;j<match.getHome().getSubstitutes().get(i).getGoals().size();j++)
                    {
                        // Home substitute goals append to bookingEvents after all starter goals of
                        // both sides.
                        bookingEvents.add(new DataItem(match.getHome().getSubstitutes().get(i).getName(),true,match.getHome().getSubstitutes().get(i).getGoals().get(j)));
                    }
                }

                if (match.getHome().getSubstitutes().get(i).getAssists().size() > 0)
                {
                    for (Integer j=0;j<match.getHome().getSubstitutes().get(i).getAssists().size();j++)
                    {
                        // Home substitute assists append to substitutionEvents after all starter
                        // assists.
                        substitutionEvents.add(new DataItem(match.getHome().getSubstitutes().get(i).getName(),true,match.getHome().getSubstitutes().get(i).getAssists().get(j)));
                    }
                }

                if (match.getHome().getSubstitutes().get(i).getRating() > 0)
                {
                    // Rating is checked before value, so a substitute with both adds rating then
                    // value to cardEvents.
                    cardEvents.add(new DataItem(match.getHome().getSubstitutes().get(i).getName(),true,match.getHome().getSubstitutes().get(i).getRating(),true));
                }

                if (match.getHome().getSubstitutes().get(i).getValue() > 0)
                {
                    cardEvents.add(new DataItem(match.getHome().getSubstitutes().get(i).getName(),true,match.getHome().getSubstitutes().get(i).getValue(),false));
                }
            }
            // The points text is set after the colour, for numeric and non-numeric values alike.
            replacementPlayersHomeHolder.get(i).getScoreView().setText(match.getHome().getSubstitutes().get(i).getComunioPoints());
        }

        // Away substitutes run last, so their entries end each event list. At most three away
        // substitutes fit the holder list.
        for (Integer i=0;i<match.getAway().getSubstitutes().size();i++)
        {
            // Row i+1 of the away substitute block receives this player's badge.
            replacementPlayersAwayHolder.get(i).getIcon().setImageDrawable( getResources().getDrawable(teamMapper.getBadgeId(match.getAway().getSubstitutes().get(i).getPosition())));
            replacementPlayersAwayHolder.get(i).getNameView().setText(match.getAway().getSubstitutes().get(i).getName());

            // As above, non-numeric points other than "-" or "?" throw from Integer.parseInt.
            if (match.getAway().getSubstitutes().get(i).getComunioPoints().equals("-") || match.getAway().getSubstitutes().get(i).getComunioPoints().equals("?"))
            {
                //No se hace nada
            }
            else
            {
                // The colour is set only for parsed integers. "-" and "?" rows keep the layout's
                // text colour.
                replacementPlayersAwayHolder.get(i).getScoreView().setTextColor(teamMapper.getPointsColor(Integer.parseInt(match.getAway().getSubstitutes().get(i).getComunioPoints())));

                if (match.getAway().getSubstitutes().get(i).getYellowCards().size() > 0)
                {
                    for (Integer j=0;j<match.getAway().getSubstitutes().get(i).getYellowCards().size();j++)
                    {
                        if (j == 0)
                        {
                            // Side flag false. The fifth argument is false only for index 0 of
                            // this player's yellow cards.
                            goalEvents.add(new DataItem(match.getAway().getSubstitutes().get(i).getName(), false, match.getAway().getSubstitutes().get(i).getYellowCards().get(j),true,false));
                        }
                        else
                        {
                            goalEvents.add(new DataItem(match.getAway().getSubstitutes().get(i).getName(), false, match.getAway().getSubstitutes().get(i).getYellowCards().get(j),true,true));
                        }
                    }
                }

                if (match.getAway().getSubstitutes().get(i).getPoints() > 0)
                {
                    // A positive away substitute points value adds one goalEvents entry, fourth
                    // argument false.
                    goalEvents.add(new DataItem(match.getAway().getSubstitutes().get(i).getName(),false, match.getAway().getSubstitutes().get(i).getPoints(),false));
                }

                if (match.getAway().getSubstitutes().get(i).getGoals().size() > 0)
                {
                    for (Integer j=0;j<match.getAway().getSubstitutes().get(i).getGoals().size();j++)
                    {
                        // Each away substitute goal element adds one bookingEvents entry with side
                        // flag false.
                        bookingEvents.add(new DataItem(match.getAway().getSubstitutes().get(i).getName(),false,match.getAway().getSubstitutes().get(i).getGoals().get(j)));
                    }
                }

                if (match.getAway().getSubstitutes().get(i).getAssists().size() > 0)
                {
                    for (Integer j=0;j<match.getAway().getSubstitutes().get(i).getAssists().size();j++)
                    {
                        // Each away substitute assist element adds one substitutionEvents entry
                        // with side flag false.
                        substitutionEvents.add(new DataItem(match.getAway().getSubstitutes().get(i).getName(),false,match.getAway().getSubstitutes().get(i).getAssists().get(j)));
                    }
                }

                if (match.getAway().getSubstitutes().get(i).getRating() > 0)
                {
                    // Away substitute rating above zero adds a cardEvents entry, fourth argument
                    // true.
                    cardEvents.add(new DataItem(match.getAway().getSubstitutes().get(i).getName(),false,match.getAway().getSubstitutes().get(i).getRating(),true));
                }

                if (match.getAway().getSubstitutes().get(i).getValue() > 0)
                {
                    cardEvents.add(new DataItem(match.getAway().getSubstitutes().get(i).getName(),false,match.getAway().getSubstitutes().get(i).getValue(),false));
                }
            }
            // The away substitute points text is shown for numeric and non-numeric values alike.
            replacementPlayersAwayHolder.get(i).getScoreView().setText(match.getAway().getSubstitutes().get(i).getComunioPoints());
        }
        // Returns the filled layout for the fragment manager to attach. The four event lists
        // remain on the fragment after this return.
        return rootView;
    }
}
