package com.brisaro.dashcam.Model;

import org.w3c.dom.Node;

// Node of FileBrowser list.
public abstract class FileBrowserNode {
    // Constructing FileBrowser Node using input node. The node, when given, is parsed into the
    // class properties.
    protected FileBrowserNode( Node node ) throws FileBrowserModel.ModelException {
        // parseNode runs before subclass field initializers, which can overwrite what it sets;
        // null skips parsing.
        if ( node != null )
            parseNode( node );
    }

    // Reads the node into the class properties.
    protected abstract void parseNode( Node node ) throws FileBrowserModel.ModelException;
}
