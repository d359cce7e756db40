/*
 * Single request to refresh dependent components.
 */
package com.ur.polyscope.internaltcp.impl.tcp.usecases;

public interface RequestUpdateOfComponents {

    void updateComponents();

}
