/*
 * Turns a product unit code and an amount into display text for an Android UI. The two public
 * formatting methods first check whether the code starts with a cash code. If it does, they show
 * the amount as a US-dollar figure; otherwise they append a localized unit name found by
 * getUnitMeasureDescription. That lookup tests the code against a fixed chain of prefix constants
 * and picks an Android plurals resource, passing quantity 1 or 0 to choose the singular or other
 * form.
 */
package com.norvirex.solutran.util;

import android.content.Context;

import com.norvirex.solutran.R;

import java.text.NumberFormat;
import java.util.Locale;

public class MeasurementUnitUtils {

    /**
     * Unit codes are matched with startsWith, so any code that merely begins with one of these
     * strings, such as "LB2", resolves to that unit.
     */
    private static final String pound = "LB";
    private static final String ounce = "OZ";
    /**
     * OZD also begins with OZ, so the first half of the ounce test already matches it, and it maps
     * to the same ounce resource either way.
     */
    private static final String ounceDry = "OZD";
    /**
     * OZF begins with OZ too, which is why the ounce test must exclude it explicitly before the
     * fluid ounce branch can be reached.
     */
    private static final String ounceFluid = "OZF";
    private static final String dozen = "DOZ";
    private static final String gallon = "GAL";
    private static final String halfGallon = "HGL";
    private static final String container = "CTR";
    private static final String bag = "BAG";
    private static final String can = "CAN";
    private static final String pkg = "PKG";
    private static final String quart = "QT";
    private static final String carton = "CTN";
    private static final String bottle = "BTL";
    private static final String box = "BOX";
    private static final String threePack = "3PK";
    private static final String fourPack = "4PK";
    private static final String sixPack = "6PK";
    private static final String eightPack = "8PK";
    private static final String bar = "BAR";
    private static final String basket = "BKS";
    private static final String brick = "BRK";
    private static final String brickPack = "BRP";
    private static final String capsule = "CAP";
    private static final String canOrBottle = "CBL";
    private static final String cases = "CSE";
    private static final String cartonOrBottle = "CTB";
    private static final String envelope = "ENV";
    private static final String gram = "GM";
    private static final String item = "ITM";
    private static final String jar = "JAR";
    private static final String jarBagOrCan = "JBC";
    private static final String jarOrBag = "JBG";
    private static final String jug = "JUG";
    private static final String liquidConcentrate = "LCN";
    private static final String liter = "LTR";
    private static final String pouch = "PCH";
    private static final String pack = "PCK";
    private static final String powder = "PDR";
    private static final String packet = "PKT";
    private static final String pint = "PT";
    private static final String pudding = "PUD";
    private static final String readyToFeedPudding = "RPD";
    private static final String readyToFeed = "RTF";
    private static final String solidBar = "SBR";
    /**
     * The formatting methods check these two codes before any unit lookup, so
     * getUnitMeasureDescription has no branch for them and would return an empty string.
     */
    private static final String cashValue = "$$$";
    private static final String value = "VLU";

    /**
     * Returns either a dollar amount or the amount followed by a unit name. For a cash code,
     * unitMeasure must parse as a double, so a non-numeric value throws NumberFormatException. For
     * other codes, "3" with "GAL" and isSingular false gives "3 " plus the other plural form of
     * the gallon resource. A null productUnit throws NullPointerException.
     */
    public static String getUnitsWithMeasureDescription(Context context, String productUnit, String unitMeasure, boolean isSingular) {
        if (productUnit.startsWith(cashValue) || productUnit.startsWith(value)) {
            // Locale.US is fixed, so the symbol and grouping do not follow the device locale;
            // "1234.5" formats as "$1,234.50".
            return NumberFormat.getCurrencyInstance(Locale.US).format(Double.parseDouble(unitMeasure));
        }
        else {
            // isSingular maps to quantity 1 or 0; in English, 0 selects the other plural form. An
            // unrecognized code yields an empty name, leaving the amount with a trailing space.
            return unitMeasure + " " + MeasurementUnitUtils.getUnitMeasureDescription(context, productUnit, isSingular ? 1 : 0);
        }
    }

    /**
     * Builds the same text as getUnitsWithMeasureDescription and adds a localized remaining word.
     * The same isSingular flag chooses that word's singular or plural string, so a cash amount
     * gets the suffix as well.
     */
    public static String getRemainingUnitMeasureDescription(Context context, String productUnit, String unitMeasure, boolean isSingular) {
        // The suffix is built before the branch so both paths share it, and its leading space
        // separates it from the amount text.
        String remainingText = " " + context.getString(isSingular ? R.string.measurement_remaining : R.string.measurement_remaining_plural);
        if (productUnit.startsWith(cashValue) || productUnit.startsWith(value)) {
            return NumberFormat.getCurrencyInstance(Locale.US).format(Double.parseDouble(unitMeasure)) + remainingText;
        }
        else {
            return unitMeasure + " " + MeasurementUnitUtils.getUnitMeasureDescription(context, productUnit, isSingular ? 1 : 0) + remainingText;
        }
    }

    /**
     * Checks the code against each prefix in the order written and returns the plural string of
     * the first match for the given quantity, or an empty string when nothing matches. Inside this
     * method the int parameter named value hides the static field of the same name, so value here
     * is the quantity, not the cash code.
     */
    public static String getUnitMeasureDescription(Context context, String unitMeasure, int value) {
        if (unitMeasure.startsWith(pound)) {
            return context.getResources().getQuantityString(R.plurals.measurement_pound, value);
        } else if ((unitMeasure.startsWith(ounce) && !unitMeasure.startsWith(ounceFluid)) || unitMeasure.startsWith(ounceDry)) {
            return context.getResources().getQuantityString(R.plurals.measurement_ounce, value);
        } else if (unitMeasure.startsWith(ounceFluid)) {
            return context.getResources().getQuantityString(R.plurals.measurement_ounce_fluid, value);
        } else if (unitMeasure.startsWith(dozen)) {
            return context.getResources().getQuantityString(R.plurals.measurement_dozen, value);
        } else if (unitMeasure.startsWith(gallon)) {
            return context.getResources().getQuantityString(R.plurals.measurement_gallon, value);
        } else if (unitMeasure.startsWith(halfGallon)) {
            return context.getResources().getQuantityString(R.plurals.measurement_half_gallon, value);
        } else if (unitMeasure.startsWith(container)) {
            return context.getResources().getQuantityString(R.plurals.measurement_container, value);
        } else if (unitMeasure.startsWith(bag)) {
            return context.getResources().getQuantityString(R.plurals.measurement_bag, value);
        } else if (unitMeasure.startsWith(can)) {
            return context.getResources().getQuantityString(R.plurals.measurement_can, value);
        } else if (unitMeasure.startsWith(pkg)) {
            return context.getResources().getQuantityString(R.plurals.measurement_pkg, value);
        } else if (unitMeasure.startsWith(quart)) {
            return context.getResources().getQuantityString(R.plurals.measurement_quart, value);
        } else if (unitMeasure.startsWith(carton)) {
            return context.getResources().getQuantityString(R.plurals.measurement_carton, value);
        } else if (unitMeasure.startsWith(bottle)) {
            return context.getResources().getQuantityString(R.plurals.measurement_bottle, value);
        } else if (unitMeasure.startsWith(box)) {
            return context.getResources().getQuantityString(R.plurals.measurement_box, value);
        } else if (unitMeasure.startsWith(threePack)) {
            return context.getResources().getQuantityString(R.plurals.measurement_three_pack, value);
        } else if (unitMeasure.startsWith(fourPack)) {
            return context.getResources().getQuantityString(R.plurals.measurement_four_pack, value);
        } else if (unitMeasure.startsWith(sixPack)) {
            return context.getResources().getQuantityString(R.plurals.measurement_six_pack, value);
        } else if (unitMeasure.startsWith(eightPack)) {
            return context.getResources().getQuantityString(R.plurals.measurement_eight_pack, value);
        } else if (unitMeasure.startsWith(bar)) {
            return context.getResources().getQuantityString(R.plurals.measurement_bar, value);
        } else if (unitMeasure.startsWith(basket)) {
            return context.getResources().getQuantityString(R.plurals.measurement_basket, value);
        } else if (unitMeasure.startsWith(brick)) {
            return context.getResources().getQuantityString(R.plurals.measurement_brick, value);
        } else if (unitMeasure.startsWith(brickPack)) {
            return context.getResources().getQuantityString(R.plurals.measurement_brick_pack, value);
        } else if (unitMeasure.startsWith(capsule)) {
            return context.getResources().getQuantityString(R.plurals.measurement_capsule, value);
        } else if (unitMeasure.startsWith(canOrBottle)) {
            return context.getResources().getQuantityString(R.plurals.measurement_can_or_bottle, value);
        } else if (unitMeasure.startsWith(cases)) {
            return context.getResources().getQuantityString(R.plurals.measurement_case, value);
        } else if (unitMeasure.startsWith(cartonOrBottle)) {
            return context.getResources().getQuantityString(R.plurals.measurement_carton_or_bottle, value);
        } else if (unitMeasure.startsWith(envelope)) {
            return context.getResources().getQuantityString(R.plurals.measurement_envelope, value);
        } else if (unitMeasure.startsWith(gram)) {
            return context.getResources().getQuantityString(R.plurals.measurement_gram, value);
        } else if (unitMeasure.startsWith(item)) {
            return context.getResources().getQuantityString(R.plurals.measurement_item, value);
        } else if (unitMeasure.startsWith(jar)) {
            return context.getResources().getQuantityString(R.plurals.measurement_jar, value);
        } else if (unitMeasure.startsWith(jarBagOrCan)) {
            return context.getResources().getQuantityString(R.plurals.measurement_jar_bag_or_can, value);
        } else if (unitMeasure.startsWith(jarOrBag)) {
            return context.getResources().getQuantityString(R.plurals.measurement_jar_or_bag, value);
        } else if (unitMeasure.startsWith(jug)) {
            return context.getResources().getQuantityString(R.plurals.measurement_jug, value);
        } else if (unitMeasure.startsWith(liquidConcentrate)) {
            return context.getResources().getQuantityString(R.plurals.measurement_liquid_concentrate, value);
        } else if (unitMeasure.startsWith(liter)) {
            return context.getResources().getQuantityString(R.plurals.measurement_liter, value);
        } else if (unitMeasure.startsWith(pouch)) {
            return context.getResources().getQuantityString(R.plurals.measurement_pouch, value);
        } else if (unitMeasure.startsWith(pack)) {
            return context.getResources().getQuantityString(R.plurals.measurement_pack, value);
        } else if (unitMeasure.startsWith(powder)) {
            return context.getResources().getQuantityString(R.plurals.measurement_powder, value);
        } else if (unitMeasure.startsWith(packet)) {
            return context.getResources().getQuantityString(R.plurals.measurement_packet, value);
        } else if (unitMeasure.startsWith(pint)) {
            return context.getResources().getQuantityString(R.plurals.measurement_pint, value);
        } else if (unitMeasure.startsWith(pudding)) {
            return context.getResources().getQuantityString(R.plurals.measurement_pudding, value);
        } else if (unitMeasure.startsWith(readyToFeedPudding)) {
            return context.getResources().getQuantityString(R.plurals.measurement_ready_to_feed_pudding, value);
        } else if (unitMeasure.startsWith(readyToFeed)) {
            return context.getResources().getQuantityString(R.plurals.measurement_ready_to_feed_item, value);
        } else if (unitMeasure.startsWith(solidBar)) {
            return context.getResources().getQuantityString(R.plurals.measurement_solid_bar, value);
        } else {
            // Codes with no matching prefix end here, including the cash codes and any empty code;
            // an empty code matches no prefix because a longer prefix can never start it.
            return "";
        }
    }
}
