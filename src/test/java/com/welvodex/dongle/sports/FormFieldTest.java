/*
 * Checks the form model in two ways: FormField.parseList builds fields from the adult card form
 * asset or from inline server JSON, and updateDisplay, getSelectedIndexes and indexOf turn a
 * field's raw value into shown text, colour and picker positions. Tests look fields up by key and
 * set value, value1 or value2 directly, then call updateDisplay before each display assertion. A
 * last test builds RaceCard from a plain key-value map.
 */
package com.welvodex.dongle.sports;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.welvodex.dongle.R;
import com.welvodex.dongle.sports.model.FormField;
import com.welvodex.dongle.sports.model.RaceCard;
import com.welvodex.dongle.util.ImageFileUtils;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** J19, J21: the form model read from the card form assets and from a server form, and RaceCard from form values. */
@RunWith(RobolectricTestRunner.class)
public class FormFieldTest {
    /**
     * The Robolectric application reads the asset and supplies the string and colour resources
     * that the expected values are built from.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    private static FormField field(List<FormField> fields, String key) {
        return fields.get(indexOfKey(fields, key));
    }

    /**
     * Returns the first field whose key matches. A missing key throws AssertionError carrying the
     * key, so a renamed asset entry fails with its name rather than with an index error.
     */
    private static int indexOfKey(List<FormField> fields, String key) {
        for (int i = 0; i < fields.size(); i++) {
            if (key.equals(fields.get(i).key)) {
                return i;
            }
        }
        throw new AssertionError(key);
    }

    @Test
    public void adultAssetFormParsesChoicesCodesAndCountries() throws Exception {
        List<FormField> fields = FormField.parseList(context,
                new JSONArray(ImageFileUtils.readAssetFile(context, "match_card_info_config_adult.txt")), false);

        FormField cardType = field(fields, "card_type");
        assertTrue(cardType.required);
        assertTrue(cardType.hasMappedValues);
        assertEquals(context.getString(R.string.wl_id_card), cardType.lookupOption("1"));
        assertNull(cardType.lookupOption("99"));

        FormField sex = field(fields, "sex");
        sex.value = "2";
        FormField.updateDisplay(context, sex);
        assertEquals("Female", sex.displayText);
        assertEquals(context.getResources().getColor(R.color.color_66), sex.color);
        // An unmapped code such as 7 falls back to the placeholder text and switches the colour
        // from color_66 to color_99.
        sex.value = "7";
        FormField.updateDisplay(context, sex);
        assertEquals(sex.placeholder, sex.displayText);
        assertEquals(context.getResources().getColor(R.color.color_99), sex.color);

        FormField blood = field(fields, "blood_type");
        assertFalse(blood.hasMappedValues);
        blood.value = "AB";
        // Without mapped values the stored value is the option text itself, and AB is the third
        // entry of the asset's blood type list, which gives index 2.
        assertEquals(2, (int) FormField.getSelectedIndexes(blood).get(0));

        assertTrue(field(fields, "nationality").options.contains("China"));
        FormField place = field(fields, "province_city");
        place.value1 = "Beijing";
        place.value2 = "Beijing";
        FormField.updateDisplay(context, place);
        // When both levels name the same place, the display shows Beijing once.
        assertEquals("Beijing", place.displayText);
        assertEquals(-1, FormField.indexOf(blood.options, null));
    }

    @Test
    public void rangesUnitsAndDurationsFromAServerForm() throws Exception {
        List<FormField> fields = FormField.parseList(context, new JSONArray("["
                + "{\"key\":\"height\",\"title\":\"Height\",\"value_type\":5,\"value\":\"170\",\"placeholder\":\"-\","
                + "\"value_sector\":{\"value_min\":150,\"value_max\":155,\"key_t\":\"%d cm\"}},"
                + "{\"key\":\"run_year\",\"title\":\"Years\",\"value_type\":6,\"value\":\"3\",\"placeholder\":\"-\","
                + "\"value_sector\":{\"value1_min\":0,\"value1_max\":10,\"key1_t\":\"\"}},"
                + "{\"key\":\"match_history_record\",\"title\":\"Best\",\"value_type\":1,\"value\":\"3725\",\"placeholder\":\"-\"},"
                + "{\"key\":\"photo\",\"title\":\"Photo\",\"value_type\":7,\"value\":\"http://x/p.jpg\",\"placeholder\":\"-\"}]"), true);

        // The range 150 to 155 yields five options, 150 through 154, so the upper bound is left
        // out. Each label formats its number with key_t, so index 2 reads 152 cm.
        FormField height = fields.get(0);
        assertEquals(5, height.options.size());
        assertEquals("152 cm", height.rangeLabels.get(2));
        assertEquals("-", height.displayText);                    // 170 is outside 150..154
        height.value = "152";
        FormField.updateDisplay(context, height);
        // Inside the range the shown text is the formatted label followed by CM.
        assertEquals("152 cmCM", height.displayText);
        assertEquals("3" + context.getString(R.string.year), fields.get(1).displayText);
        // The best result 3725 is read as seconds: 3725 = 3600 + 120 + 5, shown as 1 hour, 2
        // minutes and 5 seconds.
        assertEquals("1" + context.getString(R.string.hour) + "2" + context.getString(R.string.minute) + "5"
                + context.getString(R.string.second), fields.get(2).displayText);
        assertEquals(context.getString(R.string.upload_successed), fields.get(3).displayText);
        // A photo field with a URL value shows the upload success text instead of the URL and
        // cannot be edited.
        assertFalse(fields.get(3).isEditable());
    }

    @Test
    public void twoLevelFieldWithCodesShowsItsLabelsAndSelectsThem() throws Exception {
        FormField group = FormField.parseList(context, new JSONArray("["
                + "{\"key\":\"group\",\"k1\":\"g1\",\"k2\":\"g2\",\"title\":\"Group\",\"value_type\":4,\"placeholder\":\"-\","
                + "\"v1\":\"M\",\"v2\":\"2\",\"value1_sector\":[{\"k\":\"Women\",\"v\":\"F\"},{\"k\":\"Men\",\"v\":\"M\"}],"
                + "\"value2_sector\":[{\"k\":\"Under 30\",\"v\":\"1\"},{\"k\":\"30 and over\",\"v\":\"2\"}]}]"), true).get(0);
        // Each level's code is looked up in its own sector list, M to Men and 2 to 30 and over,
        // and the two labels are joined with no separator.
        assertEquals("Men30 and over", group.displayText);
        assertEquals(1, (int) FormField.getSelectedIndexes(group).get(0));
        // Both codes sit at position 1 of their lists, so the picker opens on the second entry of
        // each level.
        assertEquals(1, (int) FormField.getSelectedIndexes(group).get(1));
    }

    @Test
    public void raceCardFromFormValuesToleratesAMissingSex() {
        Map<String, String> values = new HashMap<>();
        values.put("username", "Li Na");
        values.put("address", "1 River Road");
        values.put("emergency_person", "Li Wei");
        RaceCard card = RaceCard.fromHashMap(values);
        // With no sex key the gender stays 0, while address and emergency_person land in
        // mailAddress and emePerson.
        assertEquals(0, card.gender);
        assertEquals("1 River Road", card.mailAddress);
        assertEquals("Li Wei", card.emePerson);
        values.put("sex", "2");
        assertEquals(RaceCard.CARD_WOMEN, RaceCard.fromHashMap(values).gender);
    }
}
