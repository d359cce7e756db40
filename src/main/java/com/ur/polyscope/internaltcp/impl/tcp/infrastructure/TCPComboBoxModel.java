/*
 * Combo box model that ignores any attempt to select a ContributedHeading, so headings can be
 * listed but the current selection stays as it was.
 */
package com.ur.polyscope.internaltcp.impl.tcp.infrastructure;

import com.ur.swing.renderers.contributed.ContributedHeading;

import javax.swing.DefaultComboBoxModel;

public class TCPComboBoxModel extends DefaultComboBoxModel {

  @Override
  public void setSelectedItem(Object anObject) {       
    if(anObject instanceof ContributedHeading){
      return;
    }
    super.setSelectedItem(anObject);
  }
}
