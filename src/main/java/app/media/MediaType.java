package app.media;

/** File kinds of the phone library; all means none of the listed kinds. */
public enum MediaType { all, jpeg, avi, mov, mp4 }
