package com.selverix.d2e.util.repositoryindex;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 Storage for the contents of a repository index: document and file index
 names, sections, topics and the index version.
 */
public abstract class AbstractIndexStorage implements Cloneable {

  /** The version of this index. */
  protected IndexVersion version;

  /** Clear this index, which now indicates there are no topics or sequences. */
  public abstract void clear();

  /** Get the name of a documentation index */
  public abstract String getDocIndexName(int offset);

  /** Get the count of indexes in use for documents */
  public abstract int getDocIndexCount();

  /** Get the document index names */
  public abstract String[] getDocIndexNames();

  /** Set the document index names */
  public abstract void setDocIndexNames(String[] names);

  /** Get the count of file indexes */
  public abstract int getFileIndexCount();

  /** Get the file index names */
  public abstract String[] getFileIndexNames();

  /** Get the file index values */
  public abstract String[] getFileIndexValues();

  /** Set the file index names and values */
  public abstract void setFileIndex(String fileIndexNames[],
      String fileIndexValues[]);

  /** Add a section counter to the index */
  public abstract void addSection(long fileNumber, long recordNumber);

  /** Get the number of sections in the index */
  public abstract int getSectionCount();

  /** Get the section number holder for this index */
  public abstract IndexSectionHolder getSectionHolder();

  /** Get an indexed topic */
  public abstract AbstractIndexTopic getTopic(int sequence);

  /** Get the total number of topics contained in this index */
  public abstract int getTopicCount();

  /** Add a topic to this index */
  public abstract void addTopic(AbstractIndexTopic topicToAdd);

  /** Find the index in this index of an equivalent topic */
  public abstract int indexOfTopic(AbstractIndexTopic topic)
      throws Exception;

  /**
   Return the version (number and state) of this index.
   */
  public abstract IndexVersion getVersion();

  /**
   Load the index from a stream.
   */
  public abstract int loadIndex(InputStream stream) throws Exception;

  /**
   Save this index to the specified stream.
   */
  public abstract void saveIndex(OutputStream stream) throws IOException;

  /** {@inheritDoc} */
  @Override
  public Object clone() throws CloneNotSupportedException {
    return super.clone();
  }
}
