/*
 * Embeds a TreePanel as the applet's only component and turns tree double-clicks or container
 * opens into browser navigation. The constructor builds the panel, and init hands it the "Tree"
 * applet parameter, adds it and registers the applet as its listener. The handler reads URL and
 * target from the source TreeList and shows the document through the applet context.
 */
package hp.ov.reporting.applet;

import hp.ov.awt.TreeList;
import hp.ov.awt.TreeListEvent;
import hp.ov.awt.TreeListListener;
import hp.ov.reporting.TreePanel;

import java.applet.Applet;
import java.applet.AppletContext;
import java.awt.GridLayout;
import java.net.MalformedURLException;
import java.net.URL;

public class TreeApplet extends Applet implements TreeListListener
{
    TreePanel tree;
    GridLayout layout;

    public TreeApplet()
    {
        // A 1x1 grid makes the single tree panel fill the whole applet area.
        setLayout(new GridLayout(1,1));
        tree = new TreePanel();
    }

    public void init()
    {
        tree.setParameters(getParameter("Tree"));
        add(tree);
        tree.addTreeListListener(this);
    }

    public void onTreeListEvent(TreeListEvent e)
    {
        // Only DOUBLE_CLICK and OPEN_CONTAINER open the selected entry's document
        if((e.getID() == TreeListEvent.DOUBLE_CLICK) ||
           (e.getID() == TreeListEvent.OPEN_CONTAINER)) {
            TreeList  treelist = (TreeList)e.getSource();
            String    urlString = treelist.getURL();
            String    target = treelist.getTarget();
            AppletContext ac = getAppletContext();
            if (urlString != null) {
                try {
                    URL url;
                    url = new URL(getDocumentBase(),urlString);
                    if(target != null) {
                        ac.showDocument(url, target);
                    } else {
                        ac.showDocument(url);
                    }
                } catch (MalformedURLException ex) { return ; }
            }
        }
    }
}
