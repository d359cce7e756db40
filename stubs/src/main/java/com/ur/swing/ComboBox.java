// Stand-in for the host program's ComboBox: the host's styled combo box (a plain JComboBox here).
package com.ur.swing;

import javax.swing.JComboBox;

public class ComboBox extends JComboBox<Object> {
}
