/*
 * Shows a TCP as a set of axes in the 3D visualizer. getElementNode builds a writable
 * TransformGroup holding the axes, and the two setPosition overloads move that group. setPosition
 * does nothing until getElementNode has run, and each new getElementNode call replaces the group
 * that later moves act on.
 */
package com.ur.polyscope.internaltcp.domain;

import com.ur.monitor.model.Pose6d;
import com.ur.polyscope.visualizer.element.VisualizerElement;
import com.ur.polyscope.visualizer.element.VisualizerElementType;
import com.ur.polyscope.visualizer.utils.AxesVisualization;
import com.ur.polyscope.visualizer.utils.Pose6dTransformUtils;

import javax.media.j3d.Node;
import javax.media.j3d.Transform3D;
import javax.media.j3d.TransformGroup;
import javax.vecmath.Vector3d;

public class TCPVisualization implements VisualizerElement {

	private TransformGroup positionTransformGroup;

	public Node getElementNode() {
		positionTransformGroup = new TransformGroup();
		// Write capability lets setPosition change the transform after the node is in the scene.
		positionTransformGroup.setCapability(TransformGroup.ALLOW_TRANSFORM_WRITE);
		positionTransformGroup.setCapability(TransformGroup.ALLOW_TRANSFORM_READ);
		
		positionTransformGroup.addChild(AxesVisualization.getElementNode());

		return positionTransformGroup;
	}
	
	/**
	 * Does nothing; movement happens only through setPosition.
	 */
	public void update() {
	}
	
	public void setPosition(Pose6d positionInBaseCoordinates) {
		
		if(positionTransformGroup==null) return;

		Vector3d p = positionInBaseCoordinates.getPos();
		Vector3d o = positionInBaseCoordinates.getRot();
		
		// If any position or rotation component is NaN, the default Pose6d is used instead of
		// passing NaN into the transform.
		if(baseCoordinatesAreNaN(p, o)) {
			positionInBaseCoordinates = new Pose6d();
		}
		
		positionTransformGroup.setTransform(Pose6dTransformUtils.getTransform3D(positionInBaseCoordinates));
	}
	
	private boolean baseCoordinatesAreNaN(Vector3d p, Vector3d o) {
		if(Double.isNaN(p.x)||Double.isNaN(p.y)||Double.isNaN(p.z)||
			Double.isNaN(o.x)||Double.isNaN(o.y)||Double.isNaN(o.z))
			return true;
		else
			return false;
	}

	public void setPosition(Transform3D transform) {
		
		if(positionTransformGroup==null) return;
		
		positionTransformGroup.setTransform(transform);
	}
	
	public VisualizerElementType getElementType() {
		return VisualizerElementType.TCP;
	}

}
