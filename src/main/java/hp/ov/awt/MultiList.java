/*
 * Shows a multiple-selection list of rows, each with a display label and a separate value kept at
 * the same index in the `selection` vector, beside an "All" checkbox. Adding a row grows the list
 * up to maxRows rows and rebuilds the layout through drawScreen. itemStateChanged receives events
 * from both the list and the checkbox, keeps the checkbox in step with the selection, and re-sends
 * events with this panel as source to listeners kept in fwdEvnts. Checking the box saves the
 * current selection in lastList and selects every row; unchecking it restores that saved
 * selection.
 */
package hp.ov.awt;

import java.util.Vector;

public class MultiList extends java.awt.Panel
   implements java.awt.event.ItemListener, java.awt.ItemSelectable
{
   int maxRows;
   List list;
   java.awt.Checkbox listAll;
   Vector selection;
   /**
    * Indexes selected just before the box was last checked; the uncheck branch restores them.
    */
   int[] lastList;
   Vector fwdEvnts;
   java.awt.GridBagLayout gridbag;

   public MultiList(int maxRows)
   {
     this.maxRows = maxRows;
     gridbag = new java.awt.GridBagLayout();
     setLayout( gridbag );

     list = new List(1);
     list.setMultipleMode( true );
     list.addItemListener(this);

     selection = new Vector();
     fwdEvnts = new Vector();
     lastList = null;
     // The label text comes from MsgHandler; setLabel can replace it later.
     listAll = new java.awt.Checkbox(MsgHandler.getString("1", "All") );
     listAll.addItemListener(this);

     drawScreen();
   }

   public void add( String item)
   {
     addNameValue( item, item );
   }

   public void add( String item, String value)
   {
     addNameValue( item, value );
   }

   void addNameValue( String item, String value)
   {
     list.add( item );
     // Values are appended in step with list rows, so index i names the same row in both; a null
     // value falls back to the label.
     selection.addElement( value != null ? value : item);
     int itemcount = list.getItemCount();

     // With maxRows 5, the list starts at 1 row; adding the second item gives 1 < 2 <= 5, so a
     // 2-row list replaces it. The sixth item fails 6 <= 5 and stays in the 5-row list.
     if (list.getRows() < itemcount && itemcount <= maxRows)
	{
	  // must be larger
	  List newlist = new List(itemcount);
          newlist.setMultipleMode( list.isMultipleMode() );
	  for (int i = 0; i < itemcount; i++)
	  {
	    newlist.add( list.getItem(i) );
	    // Selection is copied while the list is enabled or setEnabled(false) disabled it, so a lone
	    // row's preselection is not carried over.
	    if (list.isEnabled() || !listAll.isEnabled())
	    {
	      if (list.isIndexSelected(i))
		setIndexSelected(newlist, i, true);
	      else
		setIndexSelected(newlist, i, false);
	    }
	  }
	  // The handler moves to the new list so that only the list on screen feeds itemStateChanged.
	  list.removeItemListener( this );
	  list = newlist;
	  list.addItemListener( this );
	}

     super.invalidate();
     // Clearing the panel first lets drawScreen add the current list and the checkbox again
     // without duplicates.
     removeAll();
     drawScreen();
     // Before the list is placed in a container there is no parent to lay out again.
     if (getParent() != null)
       getParent().validate();
   }

   public void select( String item)
   {
     // Lookup is by value, not by label, and only the first equal value is selected.
     int pos = selection.indexOf(item);
     if (pos != -1)
     {
       select( pos );
     }
   }

   public void select( int index )
   {
     setIndexSelected(list, index, true);
     // The box is checked only when every row is selected: 3 rows with 3 selected gives true.
     listAll.setState( getItemCount() == list.getSelectedItems().length );
   }

   public void deselect( String item)
   {
     int pos = selection.indexOf(item);
     if (pos != -1)
     {
       deselect( pos );
     }
   }

   public void deselect( int index )
   {
     setIndexSelected(list, index, false);
     // One row is now unselected, so "All" cannot hold.
     listAll.setState( false );
   }

   public void setLabel(String s)
   {
     listAll.setLabel(s);
   }

   public void setEnabled(boolean b)
  {
    list.setEnabled(b);
    listAll.setEnabled(b);
  }

   public String getLabel(int index)
   {
      return list.getItem(index);
   }

   public String getItem(int index)
   {
      return(String)selection.elementAt(index);
   }

   public int getItemCount()
   {
      return list.getItemCount();
   }

   public String [] getSelectedLabels()
   {
      return list.getSelectedItems();
   }

   public String [] getSelectedItems()
   {
      // Values come out in row order, so the array has as many slots as there are selected rows.
      String [] dest = new String[ list.getSelectedItems().length ];
      int j = 0;
      for (int i = 0; i < getItemCount(); i++)
      {
        if ( list.isIndexSelected( i ) )
        {
           dest[j] = (String)selection.elementAt(i);
           ++j;
        }
      }
      return dest;
   }

   public Object [] getSelectedObjects()
  {
     return list.getSelectedObjects();
  }

  public int getRows()
  {
    return list.getRows();
  }

  public void addItemListener(java.awt.event.ItemListener l)
  {
    if (l != null)
    {
      fwdEvnts.addElement( l );
    }
  }

  public void removeItemListener(java.awt.event.ItemListener l)
  {
    if (l != null)
    {
      // Duplicates may be registered, so only the last registration of the listener is removed.
      int pos = fwdEvnts.lastIndexOf( l );
      if (pos != -1)
      {
        fwdEvnts.removeElementAt( pos );
      }
    }
  }

  public void itemStateChanged(java.awt.event.ItemEvent e)
  {
    int numOfItems;
    numOfItems = getItemCount();
    if (e.getSource() == list)
    {
      boolean a_state = listAll.getState();
      // The state is read before and after the update so a change of the box can be reported
      // separately.
      listAll.setState( getItemCount() == list.getSelectedItems().length );
      // The row event goes out first; if it made every row selected, an "All" SELECTED event
      // follows. Example: 3 rows with 2 selected, and the user picks the third.
      sendMultiEvent(e.getItem(), e.getStateChange());
      if (a_state != listAll.getState())
	sendMultiEvent("All", listAll.getState() ? java.awt.event.ItemEvent.SELECTED :
	  java.awt.event.ItemEvent.DESELECTED);
    }
    else if (e.getSource() == listAll)
    {
      if (listAll.getState())
      {
        // Select all
        lastList = list.getSelectedIndexes();
        for (int i = 0; i < numOfItems; i++)
        {
          setIndexSelected(list, i, true);
          // Every row reports SELECTED, even rows that were already selected, with its index as an
          // Integer.
          sendMultiEvent(new Integer(i), java.awt.event.ItemEvent.SELECTED);
        }
        sendMultiEvent("All", java.awt.event.ItemEvent.SELECTED);
      }
      else
      {
        // Deselect all
        for (int i = 0; i < numOfItems; i++)
          setIndexSelected(list, i, false);
        // The saved selection comes back after the clear, and each row then reports its resulting
        // state.
        if (lastList != null)
        {
          // Restore the old selection list
          for (int i = 0; i < lastList.length; i++)
            setIndexSelected(list, lastList[i], true);
        }
        for (int i = 0; i < numOfItems; i++)
        {
          if (list.isIndexSelected(i))
            sendMultiEvent(new Integer(i), java.awt.event.ItemEvent.SELECTED);
          else
            sendMultiEvent(new Integer(i), java.awt.event.ItemEvent.DESELECTED);
        }
        sendMultiEvent("All", java.awt.event.ItemEvent.DESELECTED);
      }
    }
  }

  public void requestFocus()
  {
    list.requestFocus();
  }

  private void setIndexSelected(List theList, int i, boolean theBoolean )
  {
    // The list is touched only when its state differs from the one requested.
    if (theList.isIndexSelected(i) != theBoolean)
    {
      if (theBoolean == true)
        theList.select(i);
      else
        theList.deselect(i);
    }
  }

  private void sendMultiEvent(Object object, int stateChange)
  {
    java.awt.event.ItemEvent ie;
    if (!fwdEvnts.isEmpty())
    {
      // One event object is built and passed to every listener in order of registration; none is
      // built when no listener is registered.
      ie = new java.awt.event.ItemEvent(this,
        java.awt.event.ItemEvent.ITEM_STATE_CHANGED, object, stateChange);
      for (int i = 0; i < fwdEvnts.size(); i++)
        ((java.awt.event.ItemListener)fwdEvnts.elementAt(i)).itemStateChanged(ie);
    }
  }

  private void drawScreen()
  {
    java.awt.GridBagConstraints constraints = new java.awt.GridBagConstraints();

    constraints.gridwidth = java.awt.GridBagConstraints.RELATIVE;
    // The list takes all spare space and fills the width; the checkbox, as REMAINDER, ends the row
    // at the lower left.
    constraints.weightx = 1.0;
    constraints.weighty = 1.0;
    constraints.anchor = java.awt.GridBagConstraints.NORTHWEST;
    constraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
    gridbag.setConstraints(list, constraints);
    add(list);

    // The checkbox appears only with two or more rows, and then the list is enabled unless
    // setEnabled(false) disabled the checkbox too. A single row is preselected and disabled.
    if (getItemCount() > 1)
    {
      java.awt.GridBagConstraints constraint1 = new java.awt.GridBagConstraints();
      constraint1.gridwidth = java.awt.GridBagConstraints.REMAINDER;
      constraint1.anchor = java.awt.GridBagConstraints.SOUTHWEST;
      gridbag.setConstraints(listAll, constraint1);
      add(listAll);
      list.setEnabled(listAll.isEnabled());
    }
    else if (getItemCount() == 1)
    {
      setIndexSelected( list, 0, true );
      list.setEnabled(false);
    }
    else
      list.setEnabled(false);
  } // drawScreen

}  // MultiList
