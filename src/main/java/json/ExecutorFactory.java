package json;

import serialization.Mapper;

import types.TypeDescriptor;

/**
 * Builds a RequestExecutor for a given Mapper and target TypeDescriptor.
 */
public interface ExecutorFactory {
  RequestExecutor create(Mapper mapper, TypeDescriptor type);
}
