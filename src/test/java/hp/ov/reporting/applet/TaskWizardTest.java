/*
 * Drives TaskWizard through its JNLP set-ups: the CardPanel steps in normal mode, the TabPanel in
 * expert mode, the buttons, and the Instantiate name step with its host lookup. start builds the
 * host and starts a new wizard, and type and field reach a step's text fields the way a user
 * would. The recorded documents and status lines are compared against the URLs the wizard builds
 * from all its steps.
 */
package hp.ov.reporting.applet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import hp.ov.awt.CardPanel;
import hp.ov.awt.MlTreeControl;
import hp.ov.awt.TabPanel;
import hp.ov.net.SmartURLEncoder;
import hp.ov.reporting.Instantiate;
import hp.ov.reporting.awt.DataSaved;

import java.awt.Button;
import java.awt.Container;
import java.awt.EventQueue;
import java.awt.Label;
import java.awt.TextArea;
import java.awt.TextField;
import java.awt.event.FocusEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.net.InetAddress;
import java.util.List;
import org.junit.After;
import org.junit.Test;

public class TaskWizardTest {

    /**
     * The Apply URL sent after finishing. Tables names four groups, and each group's own query
     * string is URL-encoded inside it (%3D is =, %26 is &, %7C is |). The trailing space and
     * content are the target, as AppletHost records it.
     */
    static final String GROUPS = "OvCgi/report.exe?Action=Apply&Tables=nameParams+scheduleParams+dataParams+groupParams"
        + "&nameParams=text1%3DWeekly%26text2%3D%26text3%3D&scheduleParams=schd_select1%3DW"
        + "&dataParams=data_select1%3Dcpu%7Cmem%7Cdisk%26data_select2%3Dtxt"
        + "&groupParams=data_select1%3Dedge%26data_select2%3Dweek content";

    AppletHost host;
    TaskWizard wizard;

    @After
    public void close() {
        host.close();
    }

    void start(String jnlp) throws Exception {
        host = new AppletHost(jnlp);
        wizard = host.start(new TaskWizard());
    }

    /** Sets the text as a user would: the field's own TextEvent reaches the panel. */
    static void type(TextField f, String text) throws Exception {
        f.setText(text);
        // setText posts a TextEvent; waiting on the event queue lets that event reach the panel
        // before the next assertion.
        EventQueue.invokeAndWait(() -> { });
    }

    TextField field(Container c, int n) {
        // Child n of a step is a labelled panel whose child 0 is the label and child 1 the field.
        return (TextField)((Container)c.getComponent(n)).getComponent(1);
    }

    @Test
    public void wizardStepsThroughThePanelsAndFinishesWithTheirValues() throws Exception {
        start("TaskWizard");
        CardPanel cards = AppletHost.find(wizard, CardPanel.class);
        Button next = AppletHost.button(wizard, "Next >");
        TextField text1 = field((Container)cards.getPanel(1), 0);
        // An empty report name keeps Next disabled, and a non-empty name enables it.
        type(text1, "");
        assertFalse(next.isEnabled());
        type(text1, "Weekly");
        assertTrue(next.isEnabled());
        // Five clicks on Next go from card 1 to card 6. There Next stays disabled, and a further
        // click is ignored until a tree row is chosen.
        for (int i = 0; i < 5; i++) AppletHost.click(next);
        assertEquals(6, cards.getPanelId(null));
        assertFalse(next.isEnabled());
        AppletHost.click(next);
        assertEquals(6, cards.getPanelId(null));

        // Selecting row 4 in the card 6 tree enables Next. Next then leads to card 7, the summary
        // of every step's values, and relabels the button Create.
        AppletHost.find((Container)cards.getPanel(6), MlTreeControl.class).selectRow(4, true);
        assertTrue(next.isEnabled());
        AppletHost.click(next);
        String saved = AppletHost.find((DataSaved)cards.getPanel(7), TextArea.class).getText();
        assertTrue(saved, saved.startsWith("Report name\n   Report name\tWeekly\n   Host group\t\n"));
        assertTrue(saved, saved.contains("Data\n   Collected data\tCPU Memory Disk\n   Format\tText\n"));
        assertEquals("Create", next.getLabel());

        // Create opens the Apply URL built from all the steps.
        AppletHost.click(next);
        assertEquals(List.of(host.base + GROUPS), host.documents);
    }

    @Test
    public void buttonsOpenTheirUrlsByClickAndByEnter() throws Exception {
        host = new AppletHost("TaskWizard");
        // A class name that can't be loaded turns card 5 into a label naming that class, and the
        // wizard still starts.
        host.params.put("noteTablet", "no.such.Panel");
        wizard = host.start(new TaskWizard());
        assertEquals("An error occurred loading: no.such.Panel",
                     ((Label)AppletHost.find(wizard, CardPanel.class).getPanel(5)).getText());
        // Back on the first card opens the Create URL in the content target, and Help opens the
        // help of the step being shown.
        AppletHost.click(AppletHost.button(wizard, "< Back"));
        AppletHost.click(AppletHost.button(wizard, "Help"));
        Button cancel = AppletHost.button(wizard, "Cancel");
        // Releasing Enter on Cancel acts like a click and opens the Cancel URL.
        wizard.keyReleased(new KeyEvent(cancel, KeyEvent.KEY_RELEASED, 0, 0, KeyEvent.VK_ENTER, '\n'));
        assertEquals(List.of(host.base + "OvCgi/report.exe?Action=Create content",
                             host.base + "OvCgi/help.exe?Topic=Name help",
                             host.base + "OvCgi/report.exe?Action=Cancel content"), host.documents);
        // Moving the mouse onto Cancel shows its URL in the status line.
        cancel.dispatchEvent(new MouseEvent(cancel, MouseEvent.MOUSE_ENTERED, 0, 0, 1, 1, 0, false));
        assertEquals(host.base + "OvCgi/report.exe?Action=Cancel", host.status);
    }

    @Test
    public void expertModeAppliesFromATabAndKeepsATabThatRefuses() throws Exception {
        start("TaskWizardExpert");
        TabPanel tabs = AppletHost.find(wizard, TabPanel.class);
        // Expert mode opens on tab 1, and Apply works from there with the expert JNLP's report
        // name, Weekly traffic.
        assertEquals(1, tabs.getPanelId(null));
        AppletHost.click(AppletHost.button(wizard, "Apply"));
        assertEquals(List.of(host.base + GROUPS.replace("Weekly", "Weekly+traffic")), host.documents);

        assertEquals("Target", tabs.getPanelLabel(6));
        // Tab 6, Target, refuses to be left, so asking for tab 3 keeps tab 6 shown.
        tabs.showPage("6");
        tabs.showPage("3");
        assertEquals(6, tabs.getPanelId(null));
        assertTrue(tabs.getPanel(6).isVisible());
    }

    @Test
    public void instantiateRefusesABadNameAndLooksUpTheHost() throws Exception {
        start("TaskWizard");
        CardPanel cards = AppletHost.find(wizard, CardPanel.class);
        Container name = (Container)cards.getPanel(1);
        type(field(name, 0), "a/b");
        // A name containing / is refused with a modal dialog, so Next is clicked on its own
        // thread. After OK the wizard is still on card 1.
        AppletHost.later(() -> AppletHost.click(AppletHost.button(wizard, "Next >")));
        AppletHost.click(AppletHost.button(AppletHost.dialog("Report name"), "OK"));
        assertEquals(1, cards.getPanelId(null));

        TextField text3 = field(name, 2);
        // The third field is enabled only once the second holds text.
        assertFalse(text3.isEnabled());
        type(field(name, 1), "core");
        assertTrue(text3.isEnabled());
        text3.setText("localhost");
        ((Instantiate)name).focusLost(new FocusEvent(text3, FocusEvent.FOCUS_LOST));
        // Losing focus replaces the typed host with the canonical name the local resolver gives
        // for it.
        assertEquals(InetAddress.getByName("localhost").getCanonicalHostName(), text3.getText());

        ((Instantiate)name).setParameters("text2=core&dnsURL=" + SmartURLEncoder.encode("/OvCgi/report.exe?DataOnly&Host="));
        // With a dnsURL set, the lookup goes to the server instead, and the field is filled from
        // the server's reply, which here starts with a task row.
        text3.setText("localhost");
        ((Instantiate)name).focusLost(new FocusEvent(text3, FocusEvent.FOCUS_LOST));
        assertTrue(text3.getText(), text3.getText().startsWith("Weekly availability|PASS|"));
    }

    @Test
    public void treePanelGoesOnWithADoubleClickedLeaf() throws Exception {
        start("TaskWizard");
        CardPanel cards = AppletHost.find(wizard, CardPanel.class);
        for (int i = 0; i < 5; i++) AppletHost.click(AppletHost.button(wizard, "Next >"));
        MlTreeControl c = AppletHost.find((Container)cards.getPanel(6), MlTreeControl.class);
        // A double-click on the leaf at row 4 moves straight to card 7 and enables Create, and the
        // status line then shows an Apply URL.
        c.onTreeEvent(TreeAppletTest.doubleClick(c, 4));
        assertEquals(7, cards.getPanelId(null));
        assertTrue(AppletHost.button(wizard, "Create").isEnabled());
        assertEquals(host.base + "OvCgi/report.exe?Action=Apply&Tables=/OvCgi/report.exe?Target=B", host.status);
    }
}
