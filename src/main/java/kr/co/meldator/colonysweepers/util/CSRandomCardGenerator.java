/*
 * Draws random tower cards. Each pack method rolls a grade against fixed cumulative thresholds,
 * and composeCards rolls a grade from the summed worth of up to five input cards. _getRandomCard
 * then picks one tower of that grade uniformly across all tower types. The per-grade tower counts
 * are cached in gradeSize on first use and never refreshed, so the CSObjectManager tower lists
 * must already be filled before the first draw.
 */
package kr.co.meldator.colonysweepers.util;

import kr.co.meldator.colonysweepers.object.CSObjectManager;
import kr.co.meldator.colonysweepers.object.CS_TOWER_GRADE;
import kr.co.meldator.colonysweepers.object.CS_TOWER_TYPE;
import kr.co.meldator.colonysweepers.userdata.CSUDTowerCard;

public class CSRandomCardGenerator
{
    /**
     * Indexed by grade ordinal, and 0 means that grade has not been counted yet.
     */
    private static int[] gradeSize;

    /**
     * Always draws from the NORMAL grade.
     */
    public static CSUDTowerCard getBronzeCard()
    {
        double val = Math.random();
        return _getRandomCard( CS_TOWER_GRADE.NORMAL );
    }

    public static CSUDTowerCard getSilverCard()
    {
        double val = Math.random();
        // Gives RARE with a 30% chance and NORMAL with 70%.
        if ( val <= 0.3 )
            return _getRandomCard( CS_TOWER_GRADE.RARE );
        else
            return _getRandomCard( CS_TOWER_GRADE.NORMAL );
    }

    public static CSUDTowerCard getGoldCard()
    {
        double val = Math.random();
        // The thresholds are cumulative: 10% ELITE, 40% RARE (0.1 to 0.5) and 50% NORMAL.
        if ( val <= 0.1 )
            return _getRandomCard( CS_TOWER_GRADE.ELITE );
        else
            if ( val <= 0.5 )
                return _getRandomCard( CS_TOWER_GRADE.RARE );
            else
                return _getRandomCard( CS_TOWER_GRADE.NORMAL );
    }

    public static CSUDTowerCard getDiamondCard()
    {
        double val = Math.random();
        // The shares are 5% LEGEND, 25% ELITE, 50% RARE and 20% NORMAL.
        if ( val <= 0.05 )
            return _getRandomCard( CS_TOWER_GRADE.LEGEND );
        else
            if ( val <= 0.3 )
                return _getRandomCard( CS_TOWER_GRADE.ELITE );
            else
                if ( val <= 0.8 )
                    return _getRandomCard( CS_TOWER_GRADE.RARE );
                else
                    return _getRandomCard( CS_TOWER_GRADE.NORMAL );
    }

    public static CSUDTowerCard composeCards( CSUDTowerCard card1, CSUDTowerCard card2, CSUDTowerCard card3, CSUDTowerCard card4, CSUDTowerCard card5 )
    {
        // Each non-null card adds its grade price scaled by 1 + level/15, so level 15 doubles it.
        // The compound assignment truncates to int after each card.
        int sumPrice = 0;
        if ( card1 != null )
            sumPrice += ( card1.getTowerObject().grade.price * ( card1.getLevel() / 15.0f + 1.0f ) );
        if ( card2 != null )
            sumPrice += ( card2.getTowerObject().grade.price * ( card2.getLevel() / 15.0f + 1.0f ) );
        if ( card3 != null )
            sumPrice += ( card3.getTowerObject().grade.price * ( card3.getLevel() / 15.0f + 1.0f ) );
        if ( card4 != null )
            sumPrice += ( card4.getTowerObject().grade.price * ( card4.getLevel() / 15.0f + 1.0f ) );
        if ( card5 != null )
            sumPrice += ( card5.getTowerObject().grade.price * ( card5.getLevel() / 15.0f + 1.0f ) );
        // Scales the sum by a random factor in [0,1) and truncates it, so the same cards give a
        // different weight on each call.
        sumPrice *= Math.random();

        // Grades are tried from highest to lowest, each with its own random draw, and each
        // succeeds with probability sumPrice/price. The draw is certain once sumPrice reaches the
        // price. For example, sumPrice 50 against price 200 gives a 25% chance.
        if ( Math.random() < (sumPrice / (double)CS_TOWER_GRADE.LEGEND.price) )
            return _getRandomCard( CS_TOWER_GRADE.LEGEND );
        else
            if ( Math.random() < (sumPrice / (double)CS_TOWER_GRADE.ELITE.price) )
                return _getRandomCard( CS_TOWER_GRADE.ELITE );
            else
                if ( Math.random() < (sumPrice / (double)CS_TOWER_GRADE.RARE.price) )
                    return _getRandomCard( CS_TOWER_GRADE.RARE );
                else
                    return _getRandomCard( CS_TOWER_GRADE.NORMAL );
    }

    private static CSUDTowerCard _getRandomCard( CS_TOWER_GRADE grade )
    {
        if( gradeSize == null )
            gradeSize = new int[CS_TOWER_GRADE.values().length];

        CSUDTowerCard result = null;

        // A grade that has no towers keeps a count of 0, so it is recounted on every call.
        if ( gradeSize[ grade.ordinal() ] == 0 )
        {
            for( CS_TOWER_TYPE type : CS_TOWER_TYPE.values() )
            {
                gradeSize[ grade.ordinal() ] += CSObjectManager.getInsetance().getTowers(grade, type ).size();
            }
        }

        int rand = gradeSize[ grade.ordinal() ];
        // Gives a flat index in [0, total) over all towers of the grade.
        rand = (int)(Math.random() * rand);

        // Walks the types in enum order, subtracting each list's size until the index falls inside
        // one list. With sizes 3 and 4, index 5 lands on the second type at position 2.
        for( CS_TOWER_TYPE type : CS_TOWER_TYPE.values() )
        {
            if ( rand < CSObjectManager.getInsetance().getTowers(grade, type ).size() )
            {
                result = new CSUDTowerCard( CSObjectManager.getInsetance().getTowers(grade, type ).get( rand ).id );
                break;
            }
            else
                rand -= CSObjectManager.getInsetance().getTowers(grade, type ).size();
        }

        // Stays null when the grade has no towers, because 0 < 0 fails for every list.
        return result;
    }
}
