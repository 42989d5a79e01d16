INSERT INTO category (id, label, icon, display_order) VALUES (1, 'Food', 'food', 1), (2, 'Shops', 'shop', 2);
INSERT INTO category_metadata (category_id, is_visible, is_collapsed) VALUES (1, 1, 0), (2, 0, 1);
INSERT INTO partner (id, name, logo, main_category_id, is_gonette_headquarter) VALUES
  (1, 'Bakery Sun', 'sun.png', 1, 0), (2, 'Book Nook', 'nook.png', 2, 0),
  (3, 'Valritra Office', 'office.png', -1, 1), (4, 'Cafe Moon', 'moon.png', 1, 0);
INSERT INTO location (id, partner_id, latitude, longitude, street, zip_code, city, is_exchange_office, display_location) VALUES
  (10, 1, 45.764, 4.8357, '1 Main St', '69001', 'Lyon', 1, 1), (11, 1, 45.765, 4.836, NULL, NULL, NULL, 0, 0),
  (20, 2, 45.75, 4.85, NULL, NULL, 'Lyon', 0, 1), (30, 3, 45.77, 4.82, NULL, NULL, NULL, 1, 1),
  (40, 4, 45.7, 4.9, '9 Hill Rd', '69004', 'Lyon', 0, 1);
INSERT INTO location_metadata (location_id, is_visible) VALUES (10, 1), (11, 1), (20, 1), (30, 1), (40, 0);
