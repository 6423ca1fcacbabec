/*
 * Checks which characters two wizard steps accept in their text by reading the ids of the events
 * each panel sends its listener. recorder appends every event id to the ids list, which JUnit
 * creates afresh for each test.
 */
package hp.ov.reporting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import hp.ov.reporting.applet.AppletHost;

import java.awt.TextField;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;

public class CharacterRulesTest {

    List<Integer> ids = new ArrayList<>();

    TaskPanelListener recorder() {
        return e -> { ids.add(e.getID()); return null; };
    }

    @Test
    public void reportNameAllowsSpaceParenthesesAndPercentAndWarnsOnce() {
        Instantiate p = new Instantiate();
        // The value is URL-encoded, where + is a space and %25 a percent sign, so the name is
        // Report (1) 50%.
        p.setParameters("text1=Report+(1)+50%25");
        p.addTaskPanelListener(recorder());
        assertTrue(p.panelActive(false));
        p.text1.setText("a/b");
        assertFalse(p.panelActive(false));
        // The second refusal adds id 0 rather than another 5, so the warning id appears only once:
        // 0, 5, 0.
        assertFalse(p.panelActive(false));
        assertEquals(List.of(0, 5, 0), ids);
    }

    @Test
    public void collectionGroupAllowsDotMinusUnderscoreButNoSpace() {
        EditableChoiceChoice p = new EditableChoiceChoice();
        p.setParameters("data_choice1=core&data_choice2=Day");
        p.addTaskPanelListener(recorder());
        TextField typed = AppletHost.find(p.choice1, TextField.class);
        // addText takes the typed text into the editable choice. Dot, minus and underscore pass,
        // while a space makes the step refuse.
        typed.setText("core-1.x_y");
        p.choice1.addText();
        assertTrue(p.panelActive(false));
        typed.setText("a b");
        p.choice1.addText();
        assertFalse(p.panelActive(false));
        assertEquals(List.of(1, 5, 0), ids);
    }
}
