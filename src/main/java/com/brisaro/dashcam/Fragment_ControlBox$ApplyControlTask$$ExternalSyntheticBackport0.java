package com.brisaro.dashcam;

/**
 * Final class with no members, so there is no state or behaviour here to keep in step.
 */
public final class Fragment_ControlBox$ApplyControlTask$$ExternalSyntheticBackport0 {
}
