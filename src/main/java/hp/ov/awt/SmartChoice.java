/*
 * Wraps one Choice in a single-cell grid and pairs each shown label with a value kept at the same
 * index in `selection`. select(String) and getItem work by value, while remove(String) and
 * getLabel work by label. The panel registers with the choice only when the first listener arrives
 * and unregisters when the last one leaves. It re-sends each choice event with itself as source.
 */
package hp.ov.awt;

import java.util.Vector;

public class SmartChoice extends java.awt.Panel
 implements java.awt.event.ItemListener, java.awt.ItemSelectable
{

   public SmartChoice()
   {
         setLayout( new java.awt.GridLayout() );
         // Field initializers run before this body, so choice already exists here.
         add(choice);
   }
   java.awt.Choice choice = new java.awt.Choice();
   Vector selection = new Vector();
   Vector listeners = null;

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
     choice.add( item );
     selection.addElement( value != null ? value : item );
   }

   public void remove( String item)
   {
     int count = getItemCount();
     for (int i = 0; i < count; i++)
     {
          // Only the first row whose label matches is removed; a null item throws
          // NullPointerException if there are any rows.
          if (item.equals( choice.getItem( i ) ) ) {
               remove(i);
               break;
          }
     }
   }

   public void remove( int index )
   {
     choice.remove( index );
     // Removing from both keeps labels and values aligned by index.
     selection.removeElementAt(index);
   }

   public void select( int index )
   {
     choice.select(index);
   }

   public void select( String item)
   {
     int pos = selection.indexOf(item);
     if (pos != -1)
     {
       select( pos );
     }
   }

   public String getLabel(int index)
   {
      return choice.getItem(index);
   }


   public String getSelectedLabel()
   {
      return choice.getSelectedItem();
   }

   public int getItemCount()
   {
      return choice.getItemCount();
   }

   public String getItem(int index)
   {
      return(String)selection.elementAt(index);
   }

   public int getSelectedIndex()
   {
      return choice.getSelectedIndex();
   }

   public String getSelectedItem()
   {
      String result = null;
      int pos = choice.getSelectedIndex();
      // When nothing is selected, such as in an empty choice, the index is -1 and null is
      // returned.
      if (pos >= 0)
      {
         result = getItem(pos);
      }
      return result;
   }

   public Object [] getSelectedObjects()
   {
     return choice.getSelectedObjects();
   }

   public void itemStateChanged(java.awt.event.ItemEvent e)
   {
	// The id, item label and state change are copied; only the source becomes this panel.
	java.awt.event.ItemEvent ie = new java.awt.event.ItemEvent(
	 this,
	 e.getID(),
	 e.getItem(),
	 e.getStateChange());

	for (int i = 0; i < listeners.size(); i++)
	{
		((java.awt.event.ItemListener)listeners.elementAt(i))
			.itemStateChanged( ie );
	}
   }

   public void addItemListener(java.awt.event.ItemListener l)
   {
     if (listeners == null)
     {
        listeners = new Vector();
	choice.addItemListener(this);
     }
     listeners.addElement( l );
   }

   public void removeItemListener(java.awt.event.ItemListener l)
   {
     if (listeners != null)
     {
        listeners.removeElement( l );

	if (listeners.isEmpty())
        {
		choice.removeItemListener( this);
		// Resetting to null lets the next addItemListener register with the choice again.
		listeners = null;
	}
     }
   }

   public void requestFocus()
   {
     choice.requestFocus();
   }

   public void setBackground(java.awt.Color color)
   {
     // Only the choice is recolored, not the panel around it.
     choice.setBackground( color );
   }

}  // SmartChoice
