package com.mivibex;

import org.springframework.data.mongodb.core.mapping.Document;

// the same selection fields as tableSelection, kept in the de-duplicated collection
@Document
public class tableSelectionD extends tableSelection {
}
