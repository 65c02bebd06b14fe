/*
 * Keeps one sketch editor window per view index for a ViewPanel and drives them through string
 * commands passed to callback. "init" stores the panel and an empty index-to-pane map. "show"
 * creates the pane and its JFrame on first use and resets the sketch on every call.
 * "close"/"remove", "setStopped" and "destroy" act on the mapped panes, while "isOpened" queries
 * the map.
 */
package beldetia.marvin.view.swing.modules;

import beldetia.marvin.beans.MSketchPane;
import beldetia.marvin.sketch.swing.SketchPanel;
import beldetia.marvin.util.CallbackIface;
import beldetia.marvin.view.swing.ViewPanel;

import java.awt.Window;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

import javax.swing.JFrame;
import javax.swing.SwingUtilities;

/**
 * Marvin View Sketch module.
 * 
 * When using this module, the existence of the Marvin Beans especially that
 * of the <code>swing</code> package are required! 
 */
public class MViewSketch implements CallbackIface {
	/**
	 * Set by "init"; every other command dereferences it, so "init" must come first.
	 */
	private ViewPanel mvpan = null;

	/**
	 * Created by "init", then cleared and set to null by "destroy", so further commands need
	 * another "init".
	 */
	private Map<Integer,MSketchPane> mspanes = null;

    /**
     * Default constructor.
     */
    public MViewSketch() {

    }

    /**
     * Callback interface.
     */
    public Object callback(String what, Object arg) {
    	// Commands match by exact string; an unknown command does nothing, and every command
    	// except "isOpened" returns null.
    	if (what.equals("init")) {
    		mvpan = (ViewPanel)arg;
    		mspanes = new HashMap<Integer,MSketchPane>();
    	} else if (what.equals("show")) {
    		// arg must be an Integer; the autoboxed i used for lookup equals the Integer key
    		// stored by put.
    		int i = ((Integer)arg).intValue();

			// if animated, stop it
    		if (mvpan.isAnimated(i)) mvpan.animate(String.valueOf(-i - 1));

    		// set the window mode
    		mvpan.setWinmode(0,i);

			// create panel if needed
            MSketchPane msPane = null;
            // Lookup, creation and reset share one lock, so two concurrent shows of one index
            // create just one pane.
            synchronized (mspanes) {
        		msPane = mspanes.get(i);
                SketchPanel sketch = null;
        		if (msPane == null) {
	    			msPane = new MSketchPane(mvpan.getUserSettings(),true,mvpan);
	    			mspanes.put((Integer)arg,msPane);
					sketch = (SketchPanel)msPane.getMolPanel();

	    			// set properties
	    			Properties p = mvpan.getProperties();
	    			sketch.setProperties(p);
					
					// Add sketch to new JFrame
					JFrame frame = new JFrame();
					sketch.addToFrame(frame);
					frame.pack();
					
					frame.setVisible(true);
					
					sketch.init();
        		} else {
	    			sketch = (SketchPanel)msPane.getMolPanel();
        		}
    			// Runs for new and reused panes alike, rebinding the provider to index i and
    			// starting an empty undo history.
    			sketch.setMoleculeProvider(mvpan.getSketchMoleculeProvider(),i);
    			sketch.clearHistory(); //clear undo/redo stack
    			sketch.getEditor().historize(true);
    			sketch.updateControls();
				sketch.setCleanDim(mvpan.getCleanDim());
				sketch.setScrollbars();
				sketch.startstop(false);
			}
	    	// Fired outside the lock; index 3 gives the value "sketchInView3".
	    	mvpan.firePropertyChangeEvent("windowOpened", null, "sketchInView"+Integer.toString(i));
	    	mvpan.firePropertyChangeEvent("sketchInView", null, msPane);
    	} else if (what.equals("isOpened")) {
    		Integer ii = ((Integer)arg);
    		// True only while a pane is mapped, between "show" and "close" or "remove".
    		return Boolean.valueOf(mspanes.get(ii) != null);
    	} else if (what.equals("close") || what.equals("remove")) {

    		Integer ii = ((Integer)arg);
    		MSketchPane msPane = mspanes.remove(ii);
    		
    		// The window is disposed only when the pane's molecule panel still has a window
    		// ancestor.
    		Window frame = SwingUtilities.getWindowAncestor(msPane.getMolPanel());
    		if (frame != null) {
    			frame.remove(msPane);
    			frame.dispose();
    		}
    		
    		msPane.setVisible(false);
    		msPane.exit();
	    	mvpan.firePropertyChangeEvent("windowClosing", null, "sketchInView"+ii.toString());
	    	// Mirrors show's event, with the pane as old value and null as new.
	    	mvpan.firePropertyChangeEvent("sketchInView", msPane, null);
    	} else if (what.equals("setStopped")) {
    		boolean stopped = ((Boolean)arg).booleanValue();
            synchronized (mspanes) {
        		for (MSketchPane msPane : mspanes.values()) {
        			SketchPanel sketch = (SketchPanel)msPane.getMolPanel();
        			// Applies one flag to every open sketch; "show" passes false for its own
        			// sketch.
        			sketch.startstop(stopped);
        		}
            }
    	} else if (what.equals("destroy")) {
    		synchronized (mspanes) {
    			for (MSketchPane msPane : mspanes.values()) {
    				SketchPanel sketch = (SketchPanel)msPane.getMolPanel();
    				sketch.exit();
    			}
    			// Each sketch is exited before the map is emptied and dropped.
    			mspanes.clear();
    			mspanes = null;
    		}
    	}
		return null;
    }
}
