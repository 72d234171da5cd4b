package oracle.sysman.db.util;

import java.util.HashMap;
import java.util.Set;

/**
 * Least Recently Used (LRU) Cache
 *  All operations are constant time  -- O(1)
 */
public class LRUCache
{
  /**
   * Size is the largest number of entries kept; once it is reached, each new key evicts the least
   * recently used one.
   */
  public LRUCache(int size)
  {
    if(size < 1)
      throw new IllegalArgumentException("LRUCache size must be greater than 1");
    _cacheSize = size;
  }
  
  public Object get(Object key)
  {
    // The map is created lazily by the first put, so lookups before any put find nothing.
    if(_nodes == null)
    {
      return null;
    }
  
    LRUNode node = (LRUNode)_nodes.get(key);
    if(node != null)
    {
      // A hit makes this the most recently used entry, which moves it furthest from eviction.
      _moveToHead(node);
      return node._value;
    }
    return null;
  }
 
  /**
   * gets an Object for the key, without effecting
   *  the LRU order.
   */
  public Object getNoUpdate(Object key)
  {
    if(_nodes == null)
    {
      return null;
    }
  
    LRUNode node = (LRUNode)_nodes.get(key);
    if(node != null)
    {
      return node._value;
    }
    return null;
  }
  
  /**
   * stores the value object.
   *  The value passed in must not be null.
   * Otherwise there is no way to tell if the
   * object was actually stored in the cache
   */
  public void put(Object key, Object value)
  {
    if(_nodes == null)
    {
      _nodes = new HashMap(_cacheSize);
    }
    
    LRUNode node = (LRUNode)_nodes.get(key);
    if(node == null)
    {
      // When full, the tail node is evicted; its map entry must be removed before _removeLast
      // moves _last to the previous node.
      if(_currentSize >= _cacheSize)
      {
        if(_last != null)
          _nodes.remove(_last._key);
        _removeLast();
      }
      else
      {
        ++_currentSize;
      }
      
      // An existing key keeps its node, so the count only grows when a new node is created.
      node = new LRUNode();
    }
    
    node._value = value;
    node._key = key;
    
    _moveToHead(node);
    
    _nodes.put(key,node);
  }
  /**
   * puts the key into the cache
   * If the object does not exist, null is cached.
   * This is useful when caching if lookup items exist.
   */
  public void put(Object key)
  {
    // A new key caches null; an existing key keeps its old value and is only moved to the head.
    Object value = null;
    
    if(_nodes == null)
    {
      _nodes = new HashMap(_cacheSize);
    }
    
    LRUNode node = (LRUNode)_nodes.get(key);
    if(node == null)
    {
      if(_currentSize >= _cacheSize)
      {
        if(_last != null)
        {
          _nodes.remove(_last._key);
        }
        _removeLast();
      }
      else
      {
        ++_currentSize;
      }
      
      node = new LRUNode();
    }
    else
    {
      value = node._value;
    }
    
    node._value = value;
    node._key = key;
    
    _moveToHead(node);
    
    _nodes.put(key,node);
  }
  
  /**
   * returns all the keys in the hash
   */
  public Set keySet()
  {
    // Returns null, not an empty set, until the first put; the set is backed by the map.
    if(_nodes == null)
      return null;

    return _nodes.keySet();
  }
  
  /**
   * removes the key/value pair from the cache
   */
  public void remove(Object key)
  {
    if(_nodes == null)
      return;

    LRUNode node = (LRUNode)_nodes.get(key);
    if(node != null)
    {
      // Unlinking has to fix _first and _last before the neighbours, so the list ends stay right
      // even for a single node.
      if(_first == node)
        _first = node._next;
      if(_last == node)
        _last = node._prev;
      if(node._prev != null)
        node._prev._next = node._next;
      if(node._next != null)
        node._next._prev = node._prev;
      
      --_currentSize;
      _nodes.remove(key);
    }  
  }
  
  /**
   * clears the cache
   */
  public void clear()
  {
    if(_nodes != null)
    {
      _nodes.clear();
    }
    
    _first = null;
    _last = null;
    _currentSize = 0;
  }
  
  /*
   * removes the last element in the cache
   */
  private void _removeLast()
  {
    // Only the list is changed here; the caller removes the key from the map and keeps
    // _currentSize unchanged.
    if(_last != null)
    {
      if(_last._prev != null)
      {
        _last._prev._next = null;
      }
      else
      {
        _first = null;
      }
      _last = _last._prev;
    }
  }
  
  /*
   * moves the element in the node to the head of the LRU
   */
  private void _moveToHead(LRUNode node)
  {
    // A new node has no links and is never _first, so it falls through to be linked at the head.
    if(node == _first)
    {
      return;
    }

    // remove it
    if(node._prev != null)
    {
      node._prev._next = node._next;
    }
    if(node._next != null)
    {
      node._next._prev = node._prev;
    }
    if(_last == node)
    {
      _last = node._prev; 
    }
    
    // put into first
    if(_first != null)
    {
        node._next = _first;
        _first._prev = node;
    }
    _first = node;
    node._prev = null;
    // Covers the first insert into an empty list, where head and tail are the same node.
    if(_last == null)
      _last = _first;
  }

  /**
   * Maps each key to its node, so lookups never walk the list.
   */
  private HashMap _nodes;
  private int _cacheSize;
  private int _currentSize=0;
  
  /**
   * _first is the most recently used node and _last is the next to be evicted.
   */
  private LRUNode _first;
  private LRUNode _last;
  
  // use a double linked list internally to move around items
  // in the cache.  
  class LRUNode
  {
    LRUNode _prev;
    LRUNode _next;
    Object _value;
    Object _key;
  }
}
