// Stand-in for the host program's ViewComponent: the editor view of a program node's model.
package com.ur.polyscope.application;

import javax.swing.JComponent;

public interface ViewComponent {

  JComponent asComponent();

  void setModifyListener(ModifyListener modifyListener);

  void setDomain(DomainComponent domainComponent);

  /** Told the new model each time the user changes the view. */
  interface ModifyListener {

    void onModified(DomainComponent domainComponent);
  }
}
